/*
 * Implements TemplateDao by building, in its constructor, a Room insertion adapter for
 * YKAssetsTemplateEntity rows. The adapter supplies the SQL through createQuery. Its bind method
 * fills that statement's four placeholders from one entity's fields, in the same column order.
 */
package app.alvenia.template.dao;

import androidx.room.RoomDatabase;

import com.youku.gaiax.provider.module.source.db.YKAssetsTemplateEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TemplateDaoImpl implements TemplateDao {

    public TemplateDaoImpl(RoomDatabase roomDatabase) {
        // Insert-or-replace adapter for rows of yk_assets_template_v1
        new EntityInsertionAdapter(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                // bind receives one item per insert, and the cast throws ClassCastException for
                // any other type.
                YKAssetsTemplateEntity entity = (YKAssetsTemplateEntity) item;
                // Placeholder indexes are 1-based and must match the column order in createQuery.
                // Null strings are bound as SQL NULL, not as empty text.
                if (entity.templateId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.templateId);
                }
                if (entity.templateBiz == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.templateBiz);
                }
                if (entity.templateLocalUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.templateLocalUrl);
                }
                // The version is a primitive, so it is always bound as a long, with no null
                // branch.
                statement.bindLong(4, entity.templateAppVersion);
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that clashes on a primary or unique key overwrite the
                // stored row instead of failing.
                return "INSERT OR REPLACE INTO `yk_assets_template_v1` (`template_id`,`template_biz`,`template_local_url`,`template_app_version`) VALUES (?,?,?,?)";
            }
        };
    }
}
