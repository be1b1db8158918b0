/*
 * Activity with no behaviour of its own; onCreate only calls the base class.
 */
package com.cyvivex.hancciar.view.news.activity;

import android.app.Activity;
import android.os.Bundle;

public class Fake2Activity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
