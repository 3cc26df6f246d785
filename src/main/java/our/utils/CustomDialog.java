/*
 * Dialog that puts a message into the custom_dialog layout's text view and applies the given title
 * and cancelability when it is constructed.
 */
package our.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cesa.eminayar.antalyabaro.R;

public class CustomDialog extends Dialog {

  public CustomDialog(Context context, String message, String title, boolean cancellable) {
    super(context);
    setContentView(R.layout.custom_dialog);
    TextView tv = (TextView) findViewById(R.id.tv_dialog);
    tv.setText(message);
    
    setTitle(title);
    setCancelable(cancellable);
  }
}
