/*
 * A cancelable dialog titled "Radio" that shows a fixed message about a channel not streaming,
 * with an OK button that closes it. Home builds one at startup and shows it when no playlist
 * entries remain.
 */
package com.lorremex.worldradio;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MyDialog extends Dialog implements View.OnClickListener {
	Context context;
	Button ok;
	final String message;
	
	public MyDialog(Context context, int theme , final String text) {
		super(context);
		message = text;
		this.context = context;
		setContentView(R.layout.dialog);
		setTitle("Radio");
		setCancelable(true);
		TextView textView = (TextView)findViewById(R.id.text);
		textView.setText("Channel currently not streaming now.Please try later again or another.");
		ok = (Button)findViewById(R.id.ok);
		ok.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v == ok){
			// cancel notifies any cancel listener before the dialog is dismissed.
			cancel();
			dismiss();
		}
	}
}
