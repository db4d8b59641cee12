package com.yunos.tvhelper.ui.app.activity;

public class BaseActivity extends androidx.appcompat.app.AppCompatActivity {

}
