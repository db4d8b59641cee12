/*
 * Detects fresh screenshots by querying MediaStore for the newest PNG or JPEG file and passing a
 * match to registered callbacks. Each Consumer is held through a WeakReference in a list created
 * on first registration. Registering returns a function. Calling that function runs the query on
 * the IO dispatcher and keeps the result only if its path contains a screenshot keyword and it was
 * added under 2 seconds ago. A match is delivered on the main dispatcher to every consumer that is
 * still reachable. ScreenShotInfo carries the path and add time and can travel through a Parcel.
 */
package com.hihonor.hm.h5.container.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import app.h5.container.internal.H5Logger
import androidx.core.util.Consumer
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScreenShotUtil(appContext: Context) {

    private var context: Context

    /**
     * Null until the first registration and set back to null when the last observer is removed. A
     * consumer with no other strong reference may be collected and is then skipped.
     */
    private var observers: MutableList<WeakReference<Consumer<ScreenShotInfo>>>? = null

    init {
        context = appContext
    }

    fun queryLatestScreenShot(): ScreenShotInfo? {
        val imageInfo: ScreenShotInfo?
        var cursor: Cursor? = null
        var path = ""
        try {
            val mimeTypesArgs = arrayOf("image/png", "image/jpeg")
            val projection = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED)
            val selection = "media_type=1 AND mime_type=? or mime_type=?"
            val queryUri: Uri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
            // Rows are sorted by _id descending, so the first row is the most recently inserted
            // matching file.
            cursor = context.contentResolver.query(queryUri, projection, selection,
                mimeTypesArgs, "_id DESC")
            if (cursor == null) {
                return null
            }
            // An empty result returns null; the finally block still closes the cursor.
            if (!cursor.moveToFirst()) {
                return null
            }

            val columnIndexOrThrow =
                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            path = cursor.getString(columnIndexOrThrow)

            val dateIndex =
                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)
            // MediaStore stores DATE_ADDED in seconds since the epoch, which is why the checker
            // compares it with currentTimeMillis divided by 1000.
            val date = cursor.getLong(dateIndex)
            imageInfo = ScreenShotInfo()
            imageInfo.path = path
            imageInfo.dateAdded = date
            return imageInfo
        } catch (e: Exception) {
            H5Logger.logErrorWithCause("ScreenShotManager", "queryImages", e)
            return null
        } finally {
            cursor?.close()
        }
    }

    /**
     * 注册一个监听者，监听截屏
     *
     * @param consumer 观察者
     * @return 检查最新截屏并通知观察者的回调
     */
    internal fun registerObserver(consumer: Consumer<ScreenShotInfo>): () -> Unit {
        // A consumer that equals one already held is not added again, but the caller still gets a
        // new checker function.
        if (findObserverRef(consumer) == null) {
            if (observers == null) {
                observers = ArrayList()
            }
            observers!!.add(WeakReference(consumer))
        }
        // The returned function does nothing until it is invoked. Each call launches a separate
        // coroutine in a new scope that no lifecycle cancels.
        return {
            CoroutineScope(Dispatchers.IO).launch {
                var latestSS: ScreenShotInfo? = null
                try {
                    val latest = queryLatestScreenShot()
                        val path = latest?.path

                        if (latest == null || TextUtils.isEmpty(path)) {
                            latestSS = null
                            return@launch
                        }
                        // Lowercasing with Locale.ROOT makes keyword matching case-insensitive,
                        // whatever the device locale is.
                        val data = path!!.lowercase(Locale.ROOT)
                        val keywords = arrayOf("screenshot", "screen_shot", "screen-sh", "screen shot",
                            "screencapture", "screen_capture ", "screen-capture", "screen capture",
                            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏")
                        // only a file whose path names a screenshot and that was added within the last 2 seconds
                        for (keyword in keywords) {
                            // Integer division truncates the current time. For a file added at
                            // 1000 s, a check at 1001.9 s gives 1001 - 1000 = 1, which matches. A
                            // check at 1002.0 s gives 2, which does not.
                            if (data.contains(keyword) && (System.currentTimeMillis() / 1000 - latest.dateAdded) < 2) {
                                latestSS = latest
                                break
                            }
                        }

                }catch (e:Exception){
                    H5Logger.logErrorWithCause("ScreenShotManager", "getLatestImage", e)
                    return@launch
                }
                // Observers are notified only when a file qualified. The switch to Main makes
                // consumers run on the main thread.
                latestSS?.let { data ->
                    withContext(Dispatchers.Main){
                        observers?.forEach {
                            val consumer = it.get()
                            if(consumer != null){
                                consumer.accept(data)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 解注册一个监听者
     */
    internal fun unregisterObserver(consumer: Consumer<ScreenShotInfo>) {
            val unRegisterRef = findObserverRef(consumer)
            unRegisterRef?.let {
                observers?.remove(it)
            }
            if(observers?.isEmpty() == true){
                observers = null
            }
    }


    /**
     * Referents are compared with ==, so equals decides the match; cleared references never match.
     */
    fun findObserverRef(consumer: Consumer<ScreenShotInfo>): WeakReference<Consumer<ScreenShotInfo>>? {
        observers?.let {
            for(observerRef in it){
                if(observerRef.get() == consumer){
                    return observerRef
                }
            }
        }
        return null
    }

    class ScreenShotInfo(
        @JvmField var path: String? = null,
        var dateAdded: Long = 0L
    ) : Parcelable {
        /**
         * Fields are read back in the order writeToParcel writes them, string first and then long.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readLong()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(path)
            parcel.writeLong(dateAdded)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ScreenShotInfo> {
            override fun createFromParcel(parcel: Parcel): ScreenShotInfo {
                return ScreenShotInfo(parcel)
            }

            override fun newArray(size: Int): Array<ScreenShotInfo?> {
                return arrayOfNulls(size)
            }
        }


    }
}
