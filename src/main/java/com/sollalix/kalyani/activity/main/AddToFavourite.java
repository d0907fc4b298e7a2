/*
 * A list-based screen whose creation step only runs the inherited ListActivity setup and adds
 * nothing else.
 */
package com.sollalix.kalyani.activity.main;

import android.app.ListActivity;
import android.os.Bundle;

public class AddToFavourite extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
