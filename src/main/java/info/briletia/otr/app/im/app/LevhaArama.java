/*
 * Lists every user from the database by name and surname. Each edit of the search box lists them
 * again: all users when the box is empty, otherwise the database's search results. userList keeps
 * the users behind the rows, so a tap maps its position to a user and opens LevhaDetay with that
 * user's id. WelcomeActivity reuses this list and replaces the tap.
 */
package info.briletia.otr.app.im.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import info.briletia.otr.app.im.R;

import java.util.ArrayList;

import our.database.Database;
import our.models.Kullanici;

/**
 * The bar's lawyers, name and surname a row; the search box narrows the list.
 */
public class LevhaArama extends Activity implements TextWatcher, AdapterView.OnItemClickListener {

	Database db;
	ListView lv;
	ArrayList<Kullanici> userList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_liste);
		db = new Database(this);
		lv = (ListView) findViewById(R.id.liste_lv);
		lv.setOnItemClickListener(this);
		((EditText) findViewById(R.id.arama_et)).addTextChangedListener(this);
		listele(db.getUsers());
	}

	void listele(ArrayList<Kullanici> list) {
		// Kept in step with the adapter's rows, which share its order, so onItemClick can index it
		// by position.
		userList = list;
		ArrayList<String> names = new ArrayList<String>();
		for (Kullanici user : list) {
			names.add(user.getAd() + " " + user.getSoyad());
		}
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after each edit; emptying the box brings back the full list.
		listele(s.length() == 0 ? db.getUsers() : db.searchUsers(s.toString()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(this, LevhaDetay.class);
		i.putExtra("kullaniciID", userList.get(position).getID());
		startActivity(i);
	}
}
