package com.daltenor.scootsy.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The common base of the plain app screens.
 */
public class BaseActivity extends AppCompatActivity {
}
