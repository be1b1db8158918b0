// Stand-in for Android-PickerView's OnOptionsSelectChangeListener (com.bigkoo.pickerview):
// told when the first-level choice changes before the final pick.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
