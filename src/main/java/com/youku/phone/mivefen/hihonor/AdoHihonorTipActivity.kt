/*
 * Hosts the tip dialog and finishes as soon as the dialog reports a dismissal, so the activity
 * lives only as long as the dialog.
 */
package com.youku.phone.mivefen.hihonor

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hihonor.youku.video.R

class AdoHihonorTipActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ado_hihonor_tip)
        AdoHihonorTipDialog(this, object : AdoHihonorTipDialog.DismissCallback {
            override fun onDismissed() {
                finish()
            }
        }).show()
    }

}
