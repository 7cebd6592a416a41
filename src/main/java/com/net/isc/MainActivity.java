/*
 * Shows the encrypted identity string from IDConfig.getEnID in the layout's text view, setting the
 * location pair first so getEnID can read it.
 */
package com.net.isc;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.netease.shengbo.R;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		TextView txt=(TextView)findViewById(R.id.txt);

		IDConfig.setLocation("", "");
		String output = IDConfig.getEnID(this);
		txt.setText(output);
	}

}
