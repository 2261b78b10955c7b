package com.dordetro.mipicker.activities;

import com.dordetro.BridgeBaseActivity;

/**
 * Adds nothing of its own; subclasses such as CaptureImageActivity reach BridgeBaseActivity
 * through it.
 */
public class BaseActivity extends BridgeBaseActivity {

}
