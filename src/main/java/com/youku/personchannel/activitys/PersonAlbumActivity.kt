/*
 * Hosts the album fragment for one user. onCreate reads the uid query parameter from the launching
 * intent's URI and passes it to a new PersonAlbumFragment in its arguments.
 */
package com.youku.personchannel.activitys

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import c.q0.g4.base.BaseContentActivity
import com.hihonor.youku.video.R
import com.youku.arch.v2.page.GenericFragment
import com.youku.personchannel.album.PersonAlbumFragment

class PersonAlbumActivity : BaseContentActivity() {
    var uid: String? = null

    override fun getUTPageName(): String? {
        return "page_miniapp.homepage_album"
    }

    override fun getUTPageSPM(): String? {
        return "miniapp.homepage_album"
    }

    override fun getExtraParams(): HashMap<String, String>? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.zalnorix_root
    }

    override fun getPageTitle(): String? {
        return "全部内容"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var intent = this.intent
        // With no intent or no URI, uid stays null.
        val uri: Uri? = if (intent == null) null else intent.data
        if (uri != null) {
            uid = uri.getQueryParameter("uid")
        }
        // On recreation, the fragment manager restores the existing fragment, so adding a new one
        // here would duplicate it.
        if (savedInstanceState != null) return
        var fragment: GenericFragment = PersonAlbumFragment()
        val bundle = Bundle()
        // Without a uid the fragment gets an empty bundle.
        if(uid!=null) {
            bundle.putString("uid", uid)
        }
        fragment.arguments = bundle
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.zalnorix_root_frame, fragment, "PersonAlbumFragment")
        transaction.commit()
    }
}
