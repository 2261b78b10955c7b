package com.dordetro.mipicker.activities;

import com.dordetro.mipicker.MIBridgeBaseActivity;

/**
 * Adds nothing of its own; subclasses such as CaptureImageActivity reach MIBridgeBaseActivity
 * through it.
 */
public class BaseActivity extends MIBridgeBaseActivity {

}
