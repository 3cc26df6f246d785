/*
 * One carousel page: shows a title and icon chosen by its position and opens the matching screen
 * when tapped. newInstance stores position, scale and a blurred flag in the fragment's arguments.
 * Both onCreateView and onClick read them back from there rather than from fields, so they outlast
 * the fragment being recreated. A blurred page takes MyPagerAdapter's minimum alpha and rotation
 * once, when its view is created.
 */
package info.briletia.otr.app.im.CarouselMenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import calendar.AllInOneActivity;

import com.nineoldandroids.view.ViewHelper;

import info.briletia.otr.app.im.R;
import info.briletia.otr.app.im.app.LevhaArama;
import info.briletia.otr.app.im.app.WelcomeActivity;

import our.activitiy.DuyurularActivity;
import our.activitiy.EkstralarActivity;
import our.rss.ReadNews;

public class MyFragment extends Fragment implements View.OnClickListener {
	
	private static final int REQUEST_PICK_CONTACTS = 2;
	private static final int REQUEST_SEND_IMAGE = 3;
	private static final int REQUEST_SEND_FILE = 4;
	private static final int REQUEST_SEND_AUDIO = 5;
	private static final int REQUEST_TAKE_PICTURE = 6;
	private static final int REQUEST_SETTINGS = 7;


	public MyFragment() {
	}

	/**
	 * Fragment.instantiate builds the fragment through its public no-argument constructor and sets
	 * the bundle as its arguments; these keys must match the ones read back below.
	 */
	public static Fragment newInstance(MainActivity context, int pos,
			float scale, boolean IsBlured) {
		Bundle b = new Bundle();
		b.putInt("pos", pos);
		b.putFloat("scale", scale);
		b.putBoolean("IsBlured", IsBlured);
		return Fragment.instantiate(context, MyFragment.class.getName(), b);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a parent container no view is built.
		if (container == null) {
			return null;
		}

		LinearLayout l = (LinearLayout) inflater.inflate(R.layout.mf,
				container, false);

		int pos = this.getArguments().getInt("pos");

		// pos indexes this string array directly, so every page position must be below the array's
		// length.
		String[] menu_titles = getResources().getStringArray(R.array.menu_titles);

		
		ImageView iv = (ImageView) l.findViewById(R.id.content);
		TextView tv = (TextView)l.findViewById(R.id.viewID);
		tv.setText(menu_titles[pos]);
		
		// Positions 3 and 4 share an icon; a position outside 0 to 6 keeps whatever image the
		// layout sets.
		switch (pos) {


		case 0:
			iv.setImageResource(R.drawable.ic_vcard);
			break;

		case 1:
			iv.setImageResource(R.drawable.ic_message);
			break;

		case 2:
			iv.setImageResource(R.drawable.ic_takvm);
			break;

		case 3:
			iv.setImageResource(R.drawable.ic_mevzuat);
			break;
			
		case 4:
			iv.setImageResource(R.drawable.ic_mevzuat);
			break;
			

		case 5:
			iv.setImageResource(R.drawable.ic_ekstra);
			
			break;
			
		case 6:
			iv.setImageResource(R.drawable.ic_ayarlar);
			
			break;

		}
		MyLinearLayout root = (MyLinearLayout) l.findViewById(R.id.root);
		root.setClickable(true);
		// The whole page is the click target, handled by onClick below.
		root.setOnClickListener(this);
		float scale = this.getArguments().getFloat("scale");
		root.setScaleBoth(scale);
		boolean isBlured = this.getArguments().getBoolean("IsBlured");

		// Blurred pages start at the adapter's minimum alpha and rotation instead of full opacity
		// and no turn.
		if (isBlured) {
			ViewHelper.setAlpha(root, MyPagerAdapter.getMinAlpha());
			ViewHelper.setRotationY(root, MyPagerAdapter.getMinDegree());
		}

		return l;
	}

	public void onClick(View v) {
		
		Intent intent;

		// Same targets as MainActivity.openActivity for positions 0 to 6; there is no case for
		// refreshing users or closing, so any other position does nothing.
		switch (this.getArguments().getInt("pos")) {
		case 0:

			intent = new Intent(getActivity(), LevhaArama.class);
			startActivity(intent);

			break;
			
		case 1:
			   
			 intent = new Intent(getActivity(), WelcomeActivity.class);
		     startActivity(intent);
			
			break;
		case 2:
			 
			intent = new Intent(getActivity(), AllInOneActivity.class);
			startActivity(intent);
			 
			 break;
			
			
		case 3:
			
			intent = new Intent(getActivity(), ReadNews.class);
			intent.putExtra("url", getString(R.string.madplatform_url));
			startActivity(intent);
			
			break;
		
		case 4:
			
			intent = new Intent(getActivity(), DuyurularActivity.class);
			startActivity(intent);
			
			break;
			
		case 5:
			
			intent = new Intent(getActivity(), EkstralarActivity.class);
			startActivity(intent);
	 
			break;
		
			
		case 6:
	        
	        Intent sintent = new Intent(getActivity(), WelcomeActivity.class);
	        sintent.putExtra("from", "ayarlar");
			// Started from the fragment with the same "from" extra and request code 7 that the
			// grid's settings entry uses.
			startActivityForResult(sintent, REQUEST_SETTINGS);
			
			break;

		}

	}



}
