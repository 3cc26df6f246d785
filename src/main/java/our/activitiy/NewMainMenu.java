/*
 * Shows the new_menu layout and nothing more; no views are bound and no listeners attached.
 */
package our.activitiy;

import android.app.Activity;
import android.os.Bundle;

import com.cesa.eminayar.antalyabaro.R;

public class NewMainMenu extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_menu);
	}

}
