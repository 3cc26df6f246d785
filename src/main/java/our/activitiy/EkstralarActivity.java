package our.activitiy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cesa.eminayar.antalyabaro.R;

import our.rss.ReadNews;

public class EkstralarActivity extends Activity implements View.OnClickListener {
	Button btn_barokart, btn_telefonlar, btn_hesaplamalar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_ekstralar);
		btn_barokart = (Button) findViewById(R.id.barokart_btn);
		btn_telefonlar = (Button) findViewById(R.id.gereklitel_btn);
		btn_hesaplamalar=(Button)findViewById(R.id.hesaplamalar_btn);
		// buttonlara tıklayınca ilgili sayfaya yonlendirilmesi icin listener
		// eklenmsi.

		btn_barokart.setOnClickListener(this);
		btn_telefonlar.setOnClickListener(this);
		btn_hesaplamalar.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hesaplamalar_btn:
			// The "url" extra is the same key DuyurularActivity uses for ReadNews, so both screens
			// open pages the same way.
			Intent hesaplamalarIntent=new Intent(this,ReadNews.class);
			hesaplamalarIntent.putExtra("url",EkstralarActivity.this.getString(R.string.hesaplamalar_url));
			startActivity(hesaplamalarIntent);
			break;
		case R.id.gereklitel_btn:
			Intent telefonlarIntent = new Intent(this,
					OnemliTelefonlarActivity.class);
			startActivity(telefonlarIntent);
			break;
		case R.id.barokart_btn:
			// The page leaves the app. If no installed app can handle the parsed URI,
			// startActivity throws ActivityNotFoundException.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(getString(R.string.barokart_url)));
			startActivity(browserIntent);
			break;
		}
	}
}
