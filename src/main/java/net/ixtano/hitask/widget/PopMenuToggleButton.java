/*
 * CheckBox that can be inflated from XML; setMode enables it for mode 1 and disables it for any
 * other value, such as 0 or 2.
 */
package net.ixtano.hitask.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class PopMenuToggleButton extends CheckBox {

	public PopMenuToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMode(int mode) {
		setEnabled(mode == 1);
	}
}
