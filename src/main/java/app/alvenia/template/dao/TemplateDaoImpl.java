package app.alvenia.template.dao;

import androidx.room.RoomDatabase;

import com.youku.gaiax.provider.module.source.db.YKAssetsTemplateEntity;

import e.u.c_2;
import e.v.a.f_2;
import e.v.a.g.e_2;

public final class TemplateDaoImpl implements TemplateDao {

    public TemplateDaoImpl(RoomDatabase roomDatabase) {
        // Insert-or-replace adapter for rows of yk_assets_template_v1
        new c_2(roomDatabase) {
            @Override
            public void bind(f_2 statement, Object item) {
                YKAssetsTemplateEntity entity = (YKAssetsTemplateEntity) item;
                if (entity.templateId == null) {
                    ((e_2) statement).c.bindNull(1);
                } else {
                    ((e_2) statement).c.bindString(1, entity.templateId);
                }
                if (entity.templateBiz == null) {
                    ((e_2) statement).c.bindNull(2);
                } else {
                    ((e_2) statement).c.bindString(2, entity.templateBiz);
                }
                if (entity.templateLocalUrl == null) {
                    ((e_2) statement).c.bindNull(3);
                } else {
                    ((e_2) statement).c.bindString(3, entity.templateLocalUrl);
                }
                ((e_2) statement).c.bindLong(4, entity.templateAppVersion);
            }

            @Override
            public String createQuery() {
                // A row that clashes on a unique key replaces the stored row instead of making the
                // insert fail.
                return "INSERT OR REPLACE INTO `yk_assets_template_v1` (`template_id`,`template_biz`,`template_local_url`,`template_app_version`) VALUES (?,?,?,?)";
            }
        };
    }
}
