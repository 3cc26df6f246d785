/*
 * Activity that chooses an RSS feed from the "source" intent extra, loads it on a background
 * thread, then shows the items in a list. Tapping an item opens ReadNews with that item's link.
 * The list field is filled by the background task and read afterwards on the UI thread by the
 * adapter and the click handler.
 */
package our.rss;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.cesa.eminayar.antalyabaro.R;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class NewsList extends Activity {

    public String rsslink;

    private List<RssItem> list;
    private RSSAdapter rssadapter;

    ListView lv;
    ProgressBar pb;
 
    private InterstitialAd interstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.news);

        pb = (ProgressBar) findViewById(R.id.pbar);
        
        lv = (ListView) findViewById(R.id.listView);
        
        
        Bundle bundle = getIntent().getExtras();
        String from = bundle.getString("source");
        // Only the exact value "tbb" picks the first feed; any other source falls through to the
        // baro feed.
        if (from.equals("tbb")) {
			rsslink = getString(R.string.tbb_duyuru_rss);
        } else {
        	rsslink = getString(R.string.baro_duyuru_rss);
        }
    	getRSSNews();
    }  
        

    public void getRSSNews()
    {
    	
    	// The task ignores its parameters and takes the URL from rsslink. Its result is always
    	// null, so the parsed items travel through the list field instead.
    	class RSSReadTask extends AsyncTask<String, Void, String> { 
    	    @Override
    	    protected void onPreExecute() {
    	    }

    	    @Override
    	    protected String doInBackground(String...params) {
                    // Runs off the main thread, so fetching and parsing the feed does not block
                    // the UI.
                    list = RssFeedProvider.parse(rsslink);
    	        return null;
    	    }

    	    @Override
    	    protected void onPostExecute(String result) {

                // onPostExecute runs on the UI thread, which is why views are touched here and not
                // in doInBackground.
                rssadapter = new RSSAdapter(getApplicationContext(), list);
                lv.setAdapter(rssadapter);

                pb.setVisibility(View.GONE);

                
                // Set only after the adapter exists, so position indexes the same list the adapter
                // shows.
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        Intent i = new Intent(NewsList.this, ReadNews.class);
                        i.putExtra("url",list.get(position).getLink());
                        startActivity(i);
                    }
                });
     
    	    }
    	}
    	
    	
    	RSSReadTask task = new RSSReadTask();
    	// The empty-string argument is never read by doInBackground.
    	task.execute(new String[]{""});			    	
    	
}
    
} // end of class
