/*
 * A menu screen of four announcement buttons. onCreate inflates the layout, finds the buttons and
 * registers this activity as their one shared click listener. onClick then picks a destination by
 * the clicked view's id. The management button opens DuyurularYonetimActivity. The two news
 * buttons open NewsList, telling it which feed to show through a "source" extra. The agreements
 * button opens ReadNews with a "url" extra read from a string resource.
 */
package our.activitiy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cesa.eminayar.antalyabaro.R;

import info.briletia.otr.app.im.app.DuyurularYonetimActivity;

import our.rss.NewsList;
import our.rss.ReadNews;

public class DuyurularActivity extends Activity implements View.OnClickListener {

	Button btn_tbb, btn_baro, btn_anlasmali,btn_yonetim;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_duyurular);
		btn_tbb = (Button) findViewById(R.id.tbbduyuru_btn);
		btn_baro = (Button) findViewById(R.id.baroduyuru_btn);
		btn_anlasmali = (Button) findViewById(R.id.anlasmali_btn);
		btn_yonetim=(Button) findViewById(R.id.yonetimduyuru_btn);
		btn_tbb.setOnClickListener(this);
		btn_baro.setOnClickListener(this);
		btn_anlasmali.setOnClickListener(this);
		btn_yonetim.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case builds a new Intent per click. A view whose id matches none of the four cases
		// falls through the switch and nothing starts.
		switch (v.getId()) {
		case R.id.yonetimduyuru_btn:
			Intent yonetimIntent = new Intent(this,
					DuyurularYonetimActivity.class);
			startActivity(yonetimIntent);
			break;
		case R.id.tbbduyuru_btn:
			Intent tbbIntent = new Intent(this, NewsList.class);
			// NewsList receives only this "source" key, "tbb" here or "baro" below, so the same
			// list screen serves both feeds.
			tbbIntent.putExtra("source", "tbb");
			startActivity(tbbIntent);
			break;
		case R.id.baroduyuru_btn:
			Intent baroIntent = new Intent(this, NewsList.class);
			baroIntent.putExtra("source", "baro");
			startActivity(baroIntent);
			break;
		case R.id.anlasmali_btn:
			Intent anlasmaliIntent = new Intent(this, ReadNews.class);
			anlasmaliIntent.putExtra("url",
					DuyurularActivity.this.getString(R.string.anlasmali_kurumlar));
			startActivity(anlasmaliIntent);
			break;
		}
	}
}
