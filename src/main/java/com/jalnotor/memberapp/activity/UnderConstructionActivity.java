/*
 * Placeholder screen that only inflates the under-construction layout; it wires no views and holds
 * no logic.
 */
package com.jalnotor.memberapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnotor.memberapp.R;

public class UnderConstructionActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_under_construction);
    }
}
