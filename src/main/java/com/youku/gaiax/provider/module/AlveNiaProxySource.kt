/*
 * Supplies the template engine with two template sources: a bundled one that lists asset
 * directories for a fixed set of business names, and a remote one that stores and looks up
 * template records in a local Room database. AlveNiaProxySource hands out one lazily built
 * instance of each source. Every database method of the remote source first obtains the shared
 * YKDB singleton through the same double-checked block. It then either delegates to the generated
 * DAO or runs its own SQL through the DAO's database and maps each cursor row to a
 * YKTemplateEntity, the type insertTemplate requires and createTemplateEntity builds.
 */
package com.youku.gaiax.provider.module

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.core.base.common.env.DebugConfig
import app.alvenia.template.ProxyHolder
import app.alvenia.template.core.data.entity.TemplateEntity
import app.alvenia.template.dao.TemplateDao_Impl
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.api.proxy.IProxySource
import com.youku.gaiax.impl.register.GXExtensionTemplateAssetsSource
import com.youku.gaiax.impl.register.GXExtensionTemplateRemoteSource
import com.youku.gaiax.provider.module.source.db.YKDB
import com.youku.gaiax.provider.module.source.db.YKTemplateEntity

/**
 * Proxy entry point whose getters return the two process-wide source singletons held by the nested
 * classes' companions.
 */
class AlveNiaProxySource: IProxySource {

    /**
     * Asset-backed source: each business name maps to an asset directory, and every entry directly
     * inside that directory is treated as one template whose id is the entry name.
     */
    class GaiaXYKAssetsTemplateSource(
        override val context: Context
    ): GXExtensionTemplateAssetsSource(context) {

        companion object {

            /**
             * Built on first access from the registered app proxy's application context; the !!
             * throws a NullPointerException at that moment if no app proxy or context is set, and
             * a later access runs the initializer again.
             */
            val instance = lazy {
                GaiaXYKAssetsTemplateSource(ProxyHolder.proxies.proxyApp?.applicationContext()!!)
            }

        }

        /**
         * Builds a map with a key for every name from getBizNames, each holding one JSON object
         * per asset entry. For example, if the "yk-live" asset directory holds entries "a" and
         * "b", the "yk-live" key maps to two objects with templateId "a" and "b" and templateBiz
         * "yk-live".
         */
        override fun getAssetsTemplates(): Map<String?, List<JSONObject?>?> {

            val result = HashMap<String?, List<JSONObject?>?>()

            for (biz in getBizNames()) {

                val bizTemplates = ArrayList<JSONObject?>()

                try {
                    // Listing goes through the app proxy's context rather than the constructor's
                    // context; a null proxy, context or listing skips the loop, and an exception
                    // from the listing is thrown before any object is added, so the list stays
                    // empty.
                    ProxyHolder.proxies.proxyApp?.applicationContext()?.assets?.list(biz)?.forEach { assetsFileName ->
                        val templateId = assetsFileName
                        val templateVersion = ""
                        val templateBiz = biz
                        bizTemplates.add(JSONObject().apply {
                            put("templateId", templateId)
                            put("templateVersion", templateVersion)
                            put("templateBiz", templateBiz)
                        })
                    }
                } catch (e: Exception) {
                    //ignore
                }

                // Assigned outside the try so the key exists even when listing failed.
                result[biz] = bizTemplates

            }

            return result
        }

        /**
         * Counts the entries in each business asset directory with the same listing as
         * getAssetsTemplates, so each count matches that method's list size for the same name
         * while the assets are unchanged; an unavailable context or failed listing yields 0.
         */
        fun getTemplateCounts(): HashMap<String?, Int?> {
            val result = HashMap<String?, Int?>()
            for (biz in getBizNames()) {
                var count = 0
                try {
                    count = ProxyHolder.proxies.proxyApp?.applicationContext()?.assets?.list(biz)?.size ?: 0
                } catch (e: Exception) {
                    //ignore
                }
                result[biz] = count
            }
            return result
        }

        /**
         * Returns a new mutable list of the 11 business names on each call, so a caller that
         * modifies it does not affect other calls; the result maps above are HashMaps and do not
         * keep this order.
         */
        fun getBizNames(): MutableList<String> {
            val result: MutableList<String> = ArrayList()
            result.add("yk_novel_ad")
            result.add("yk-dynamic")
            result.add("yk-flow")
            result.add("yk-homepage")
            result.add("yk-live")
            result.add("yk-playdetail")
            result.add("yk-search")
            result.add("yk-socialdynamic")
            result.add("yk-usercenter")
            result.add("yk-vip")
            result.add("YKPersonChannel")
            return result
        }

    }

    /**
     * Remote source backed by the yk_alvenia.db Room database; this subclass supplies the entity
     * type and all storage access through YKDB.
     */
    class GaiaXYKRemoteTemplateSource: GXExtensionTemplateRemoteSource() {

        companion object {
            val instance = lazy {
                GaiaXYKRemoteTemplateSource()
            }
        }

        /**
         * Passes its 17 arguments unchanged, in the same order, to YKTemplateEntity, so entities
         * made here pass the cast in insertTemplate.
         */
        override fun createTemplateEntity(
            templateId: String,
            templateVersion: Int,
            templateBiz: String,
            templatePlatform: String,
            templateDesc: String,
            templateResourceUrl: String,
            templateLocalUrl: String,
            templatePriority: String,
            templateSupportMinVersion: Long,
            templateSupportMaxVersion: Long,
            templateCreateTime: String,
            templateModifyTime: String,
            templateCreateEmpId: String,
            templateModifyEmpId: String,
            templateStatus: String,
            templateExtInfo: String,
            templateFileType: String
        ): TemplateEntity {
            return YKTemplateEntity(templateId, templateVersion, templateBiz, templatePlatform, templateDesc, templateResourceUrl, templateLocalUrl, templatePriority, templateSupportMinVersion, templateSupportMaxVersion, templateCreateTime, templateModifyTime, templateCreateEmpId, templateModifyEmpId, templateStatus, templateExtInfo, templateFileType)
        }

        override fun queryByStatus(
            templateStatus: String,
            appVersion: Long,
            platform: String
        ): List<TemplateEntity> {
            val context: Context = DebugConfig.getAppContext()
            // Opens the shared template database on first use
            val ykdb = YKDB.instance ?: synchronized(YKDB) {
                // The second null check inside the lock stops two threads that both saw a null
                // instance from building two databases. A schema version change without a
                // migration makes Room drop and recreate the tables, and TRUNCATE mode uses a
                // rollback journal truncated after each commit instead of write-ahead logging.
                YKDB.instance ?: Room.databaseBuilder(context, YKDB::class.java, "yk_alvenia.db")
                    .fallbackToDestructiveMigration()
                    .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                    .build()
                    .also { YKDB.instance = it }
            }
            // The cast to TemplateDao_Impl throws ClassCastException if remoteDao returns another
            // implementation.
            return (ykdb.remoteDao() as TemplateDao_Impl).queryByStatus(templateStatus, appVersion, platform)
        }

        /**
         * Returns every row whose id, version, business name and release status all equal the
         * arguments, read into YKTemplateEntity objects; an empty list means no match.
         */
        override fun queryTemplate(
            templateId: String,
            templateVersion: Int,
            templateBiz: String,
            templateStatus: String
        ): List<TemplateEntity> {
            val context: Context = DebugConfig.getAppContext()
            // Opens the shared template database on first use
            val ykdb = YKDB.instance ?: synchronized(YKDB) {
                YKDB.instance ?: Room.databaseBuilder(context, YKDB::class.java, "yk_alvenia.db")
                    .fallbackToDestructiveMigration()
                    .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                    .build()
                    .also { YKDB.instance = it }
            }
            val dao = ykdb.remoteDao() as TemplateDao_Impl
            // The query object comes from Room's shared pool sized for four arguments and must go
            // back through release, which the finally block does after closing the cursor.
            val query = RoomSQLiteQuery.acquire(
                "SELECT template_id,template_version,template_biz,template_platform,template_desc,template_resource_url,template_local_url,template_priority,template_support_min_version,template_support_max_version,template_createtime,template_modifytime,template_create_empid,template_modify_empid,template_release_status,template_ext_info,template_fileType  FROM yk_template_v2 WHERE template_id=? AND template_version=? AND template_biz=? AND template_release_status=?",
                4
            )
            // Bind positions start at 1 and follow the placeholder order in the WHERE clause; the
            // Int version is widened because integer binding takes a Long.
            query.bindString(1, templateId)
            query.bindLong(2, templateVersion.toLong())
            query.bindString(3, templateBiz)
            query.bindString(4, templateStatus)
            // Room throws here if a suspending transaction is active on this thread, so this
            // blocking query must not run from such a coroutine.
            dao.database.assertNotSuspendingTransaction()
            // The false argument returns the cursor without copying it into memory, and null means
            // the query cannot be cancelled.
            val cursor = DBUtil.query(dao.database, query, false, null)
            try {
                // Indexes are looked up by name once before the loop; a missing column throws
                // IllegalArgumentException before any row is read.
                val templateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_id")
                val templateVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_version")
                val templateBizIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_biz")
                val templatePlatformIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_platform")
                val templateDescIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_desc")
                val templateResourceUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_resource_url")
                val templateLocalUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_local_url")
                val templatePriorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_priority")
                val templateSupportMinVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_support_min_version")
                val templateSupportMaxVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_support_max_version")
                val templateCreateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_createtime")
                val templateModifyTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_modifytime")
                val templateCreateEmpIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_create_empid")
                val templateModifyEmpIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_modify_empid")
                val templateStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_release_status")
                val templateExtInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_ext_info")
                val templateFileTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_fileType")
                // Presized to the row count; the constructor arguments below must keep
                // createTemplateEntity's parameter order.
                val result = ArrayList<TemplateEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(
                        YKTemplateEntity(
                            cursor.getString(templateIdIndex),
                            cursor.getInt(templateVersionIndex),
                            cursor.getString(templateBizIndex),
                            cursor.getString(templatePlatformIndex),
                            cursor.getString(templateDescIndex),
                            cursor.getString(templateResourceUrlIndex),
                            cursor.getString(templateLocalUrlIndex),
                            cursor.getString(templatePriorityIndex),
                            cursor.getLong(templateSupportMinVersionIndex),
                            cursor.getLong(templateSupportMaxVersionIndex),
                            cursor.getString(templateCreateTimeIndex),
                            cursor.getString(templateModifyTimeIndex),
                            cursor.getString(templateCreateEmpIdIndex),
                            cursor.getString(templateModifyEmpIdIndex),
                            cursor.getString(templateStatusIndex),
                            cursor.getString(templateExtInfoIndex),
                            cursor.getString(templateFileTypeIndex)
                        )
                    )
                }
                return result
            } finally {
                cursor.close()
                query.release()
            }
        }

        /**
         * Finds the highest template_version for one id, business name, release status and
         * platform among rows whose supported range contains appVersion. For example, with
         * appVersion 5, a row with min 3 and max 10 qualifies while one with min 6 does not; if
         * versions 2 and 4 qualify, the result holds one entity with version 4.
         */
        override fun queryLatestTemplate(
            templateId: String,
            templateBiz: String,
            templateStatus: String,
            appVersion: Long,
            platform: String
        ): List<TemplateEntity> {
            val context: Context = DebugConfig.getAppContext()
            // Opens the shared template database on first use
            val ykdb = YKDB.instance ?: synchronized(YKDB) {
                YKDB.instance ?: Room.databaseBuilder(context, YKDB::class.java, "yk_alvenia.db")
                    .fallbackToDestructiveMigration()
                    .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                    .build()
                    .also { YKDB.instance = it }
            }
            val dao = ykdb.remoteDao() as TemplateDao_Impl
            // max() without GROUP BY makes SQLite return exactly one row, and as the only
            // aggregate it makes SQLite take the other bare columns from the row holding that
            // maximum.
            val query = RoomSQLiteQuery.acquire(
                "SELECT template_id,max(template_version) as template_version,template_biz,template_platform,template_desc,template_resource_url,template_local_url,template_priority,template_support_min_version,template_support_max_version,template_createtime,template_modifytime,template_create_empid,template_modify_empid,template_release_status,template_ext_info,template_fileType  FROM yk_template_v2 WHERE template_id=? AND template_biz=? AND template_release_status=? AND template_support_min_version<=? AND template_support_max_version>=? AND template_platform=?",
                6
            )
            query.bindString(1, templateId)
            query.bindString(2, templateBiz)
            query.bindString(3, templateStatus)
            // appVersion is bound twice, once for each end of the supported range check.
            query.bindLong(4, appVersion)
            query.bindLong(5, appVersion)
            query.bindString(6, platform)
            dao.database.assertNotSuspendingTransaction()
            val cursor = DBUtil.query(dao.database, query, false, null)
            try {
                val templateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_id")
                val templateVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_version")
                val templateBizIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_biz")
                val templatePlatformIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_platform")
                val templateDescIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_desc")
                val templateResourceUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_resource_url")
                val templateLocalUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_local_url")
                val templatePriorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_priority")
                val templateSupportMinVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_support_min_version")
                val templateSupportMaxVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_support_max_version")
                val templateCreateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_createtime")
                val templateModifyTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_modifytime")
                val templateCreateEmpIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_create_empid")
                val templateModifyEmpIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_modify_empid")
                val templateStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_release_status")
                val templateExtInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_ext_info")
                val templateFileTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "template_fileType")
                val result = ArrayList<TemplateEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    // When nothing matches, the aggregate still yields one row with NULL columns;
                    // skipping it returns an empty list instead of an entity built from nulls.
                    if (cursor.isNull(templateVersionIndex)) continue
                    result.add(
                        YKTemplateEntity(
                            cursor.getString(templateIdIndex),
                            cursor.getInt(templateVersionIndex),
                            cursor.getString(templateBizIndex),
                            cursor.getString(templatePlatformIndex),
                            cursor.getString(templateDescIndex),
                            cursor.getString(templateResourceUrlIndex),
                            cursor.getString(templateLocalUrlIndex),
                            cursor.getString(templatePriorityIndex),
                            cursor.getLong(templateSupportMinVersionIndex),
                            cursor.getLong(templateSupportMaxVersionIndex),
                            cursor.getString(templateCreateTimeIndex),
                            cursor.getString(templateModifyTimeIndex),
                            cursor.getString(templateCreateEmpIdIndex),
                            cursor.getString(templateModifyEmpIdIndex),
                            cursor.getString(templateStatusIndex),
                            cursor.getString(templateExtInfoIndex),
                            cursor.getString(templateFileTypeIndex)
                        )
                    )
                }
                return result
            } finally {
                cursor.close()
                query.release()
            }
        }

        /**
         * Writes one record inside an explicit transaction; an entity that is not a
         * YKTemplateEntity throws ClassCastException before anything is written.
         */
        override fun insertTemplate(entity: TemplateEntity) {
            val context: Context = DebugConfig.getAppContext()
            // Opens the shared template database on first use
            val ykdb = YKDB.instance ?: synchronized(YKDB) {
                YKDB.instance ?: Room.databaseBuilder(context, YKDB::class.java, "yk_alvenia.db")
                    .fallbackToDestructiveMigration()
                    .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                    .build()
                    .also { YKDB.instance = it }
            }
            val remoteDao = ykdb.remoteDao()
            val templateEntity = entity as YKTemplateEntity
            val dao = remoteDao as TemplateDao_Impl
            dao.database.assertNotSuspendingTransaction()
            // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the insert back; only a normal return commits it.
            dao.database.beginTransaction()
            try {
                dao.insertionAdapter.insert(templateEntity)
                dao.database.setTransactionSuccessful()
            } finally {
                dao.database.endTransaction()
            }
        }

    }

    /**
     * Kotlin's lazy value is created once under a lock, so every caller receives the same asset
     * source.
     */
    override fun getAssetsTemplateSource(): GXExtensionTemplateAssetsSource {
        return GaiaXYKAssetsTemplateSource.instance.value
    }

    override fun getRemoteTemplateSource(): GXExtensionTemplateRemoteSource {
        return GaiaXYKRemoteTemplateSource.instance.value
    }

    /**
     * Nothing to set up: the remote source opens its database on first use and the asset source
     * lists assets on each call.
     */
    override fun sourceInit() {

    }

}
