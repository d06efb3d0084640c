package com.sylara.dxmpay.miniapp.ui;

/**
 * Entry screen of a mini-app opened from another one (OpenMiniAppHandler); the same page host as
 * MiniAppActivity, started as its own screen.
 */
public class MiniAppMainActivity extends MiniAppActivity {
}
