package com.raltalor.purple.android.catalog.db;

import androidx.room.RoomDatabase;
import androidx.room.u_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.dao.CategoryDao;
import app.database.dao.CategoryDao2;
import dao.CategoryDao2Impl;
import app.database.dao.CategoryDaoBase;
import app.database.dao.IssueDao;
import app.database.dao.IssueDaoImpl;
import app.database.dao.PreviewIssueDao;
import app.database.dao.PreviewIssueDaoImpl;
import dao.PromoContentDao;
import dao.PromoContentDaoImpl;
import dao.PropertyDao;
import app.database.dao.PropertyDaoImpl;
import app.database.dao.PublicationDao;
import app.database.dao.PublicationDaoImpl;
import dao.SubscriptionDao;
import dao.SubscriptionDaoImpl;
import dao.ThumbnailDao;
import app.database.dao.ThumbnailDaoImpl;

public final class KioskDatabase_Impl extends KioskDatabase {
    private volatile PromoContentDao promoContentDao;
    private volatile ThumbnailDao thumbnailDao;
    private volatile SubscriptionDao subscriptionDao;
    private volatile PropertyDao propertyDao;
    private volatile PublicationDao publicationDao;
    private volatile IssueDao issueDao;
    private volatile PreviewIssueDao previewIssueDao;

    @Override
    public PromoContentDao getPromoContentDao() {
        if (this.promoContentDao != null) {
            return this.promoContentDao;
        } else {
            synchronized(this) {
                if (this.promoContentDao == null) {
                    this.promoContentDao = new PromoContentDaoImpl((KioskDatabase)this);
                }

                return this.promoContentDao;
            }
        }
    }

    @Override
    public ThumbnailDao getThumbnailDao() {
        if (this.thumbnailDao != null) {
            return this.thumbnailDao;
        } else {
            synchronized(this) {
                if (this.thumbnailDao == null) {
                    this.thumbnailDao = new ThumbnailDaoImpl((KioskDatabase)this);
                }

                return this.thumbnailDao;
            }
        }
    }

    @Override
    public SubscriptionDao getSubscriptionDao() {
        if (this.subscriptionDao != null) {
            return this.subscriptionDao;
        } else {
            synchronized(this) {
                if (this.subscriptionDao == null) {
                    this.subscriptionDao = new SubscriptionDaoImpl((KioskDatabase)this);
                }

                return this.subscriptionDao;
            }
        }
    }

    @Override
    public PropertyDao getPropertyDao() {
        if (this.propertyDao != null) {
            return this.propertyDao;
        } else {
            synchronized(this) {
                if (this.propertyDao == null) {
                    this.propertyDao = new PropertyDaoImpl((KioskDatabase)this);
                }

                return this.propertyDao;
            }
        }
    }

    @Override
    public PublicationDao getPublicationDao() {
        if (this.publicationDao != null) {
            return this.publicationDao;
        } else {
            synchronized(this) {
                if (this.publicationDao == null) {
                    this.publicationDao = new PublicationDaoImpl((KioskDatabase)this);
                }

                return this.publicationDao;
            }
        }
    }

    @Override
    public IssueDao getIssueDao() {
        if (this.issueDao != null) {
            return this.issueDao;
        } else {
            synchronized(this) {
                if (this.issueDao == null) {
                    this.issueDao = new IssueDaoImpl((KioskDatabase)this);
                }

                return this.issueDao;
            }
        }
    }

    @Override
    public PreviewIssueDao getPreviewIssueDao() {
        if (this.previewIssueDao != null) {
            return this.previewIssueDao;
        } else {
            synchronized(this) {
                if (this.previewIssueDao == null) {
                    this.previewIssueDao = new PreviewIssueDaoImpl((KioskDatabase)this);
                }

                return this.previewIssueDao;
            }
        }
    }

    @Override
    protected androidx.room.n_2 g() {
        HashMap<String, String> _shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        return new androidx.room.n_2(this, _shadowTablesMap, _viewTables, String.valueOf("assets"), String.valueOf("issues"), String.valueOf("content_bundles"), String.valueOf("preview_issues"), String.valueOf("promo_contents"), String.valueOf("properties"), String.valueOf("publications"), String.valueOf("subscriptions"), String.valueOf("thumbnails"), String.valueOf("toc_settings"), String.valueOf("categories"));
    }

    @Override
    protected K0.h_2 h(androidx.room.f_2 configuration) {
        u_2 callback = new u_2(configuration, new u_2.b_2(17) {
            @Override
            public void a(K0.g_2 _db_2) {
                _db_2.C("CREATE TABLE IF NOT EXISTS `assets` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `url` TEXT NOT NULL, `content_length` INTEGER NOT NULL, `issue_id` TEXT, `preview_issue_id` TEXT, `promo_content_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`preview_issue_id`) REFERENCES `preview_issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`promo_content_id`) REFERENCES `promo_contents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db_2.C("CREATE UNIQUE INDEX IF NOT EXISTS `index_assets_issue_id_preview_issue_id_promo_content_id` ON `assets` (`issue_id`, `preview_issue_id`, `promo_content_id`)");
                _db_2.C("CREATE INDEX IF NOT EXISTS `index_assets_issue_id` ON `assets` (`issue_id`)");
                _db_2.C("CREATE INDEX IF NOT EXISTS `index_assets_preview_issue_id` ON `assets` (`preview_issue_id`)");
                _db_2.C("CREATE INDEX IF NOT EXISTS `index_assets_promo_content_id` ON `assets` (`promo_content_id`)");
                _db_2.C("CREATE TABLE IF NOT EXISTS `issues` (`id` TEXT NOT NULL, `external_id` TEXT, `alias` TEXT, `sort_index` INTEGER NOT NULL, `version` INTEGER NOT NULL, `coming_soon` INTEGER NOT NULL, `content_length` INTEGER NOT NULL, `publication_date` INTEGER NOT NULL, `number_of_pages` INTEGER NOT NULL, `paid` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `forceContentPageShareEnabled` INTEGER NOT NULL, `content_share_icon_disabled` INTEGER NOT NULL, `tags` TEXT, `categories` TEXT, `publication_id` TEXT NOT NULL, `product_id` TEXT, `display_description` TEXT NOT NULL, `display_name` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db_2.C("CREATE INDEX IF NOT EXISTS `index_issues_publication_id` ON `issues` (`publication_id`)");
                _db_2.C("CREATE TABLE IF NOT EXISTS `content_bundles` (`number_of_pages` INTEGER NOT NULL, `id` TEXT NOT NULL, `version` INTEGER NOT NULL, `url` TEXT NOT NULL, `content_length` INTEGER NOT NULL, `issue_id` TEXT, `preview_issue_id` TEXT, `promo_content_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`preview_issue_id`) REFERENCES `preview_issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`promo_content_id`) REFERENCES `promo_contents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db_2.C("CREATE UNIQUE INDEX IF NOT EXISTS `index_content_bundles_issue_id_preview_issue_id_promo_content_id` ON `content_bundles` (`issue_id`, `preview_issue_id`, `promo_content_id`)");
                _db_2.C("CREATE INDEX IF NOT EXISTS `index_content_bundles_issue_id` ON `content_bundles` (`issue_id`)");
                _db_2.C("CREATE INDEX IF NOT EXISTS `index_content_bundles_preview_issue_id` ON `content_bundles` (`preview_issue_id`)");
                _db_2.C("CREATE INDEX IF NOT EXISTS `index_content_bundles_promo_content_id` ON `content_bundles` (`promo_content_id`)");
                _db_2.C("CREATE TABLE IF NOT EXISTS `preview_issues` (`id` TEXT NOT NULL, `display_name` TEXT NOT NULL, `version` INTEGER NOT NULL, `number_of_pages` INTEGER NOT NULL, `content_length` INTEGER NOT NULL, `publication_id` TEXT NOT NULL, `issue_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db_2.C("CREATE INDEX IF NOT EXISTS `index_preview_issues_issue_id` ON `preview_issues` (`issue_id`)");
                _db_2.C("CREATE TABLE IF NOT EXISTS `promo_contents` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `content_length` INTEGER NOT NULL, `number_of_pages` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db_2.C("CREATE TABLE IF NOT EXISTS `properties` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, `issue_id` TEXT, `publication_id` TEXT, `subscription_id` TEXT, `category_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subscription_id`) REFERENCES `subscriptions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`category_id`) REFERENCES `categories`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db_2.C("CREATE UNIQUE INDEX IF NOT EXISTS `index_properties_issue_id_publication_id_subscription_id_category_id` ON `properties` (`issue_id`, `publication_id`, `subscription_id`, `category_id`)");
                _db_2.C("CREATE INDEX IF NOT EXISTS `index_properties_issue_id` ON `properties` (`issue_id`)");
                _db_2.C("CREATE INDEX IF NOT EXISTS `index_properties_publication_id` ON `properties` (`publication_id`)");
                _db_2.C("CREATE INDEX IF NOT EXISTS `index_properties_subscription_id` ON `properties` (`subscription_id`)");
                _db_2.C("CREATE INDEX IF NOT EXISTS `index_properties_category_id` ON `properties` (`category_id`)");
                _db_2.C("CREATE TABLE IF NOT EXISTS `publications` (`id` TEXT NOT NULL, `sort_index` INTEGER NOT NULL, `current_issue_id` TEXT NOT NULL, `print_subscription_enabled` INTEGER NOT NULL, `free_consumable` INTEGER NOT NULL, `hide_in_native_kiosk` INTEGER NOT NULL, `display_description` TEXT NOT NULL, `display_name` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db_2.C("CREATE TABLE IF NOT EXISTS `subscriptions` (`id` TEXT NOT NULL, `period` TEXT NOT NULL, `unlocks_all_content_during_period` INTEGER NOT NULL, `sort_index` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `publication_id` TEXT NOT NULL, `product_id` TEXT, `display_description` TEXT NOT NULL, `display_name` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db_2.C("CREATE INDEX IF NOT EXISTS `index_subscriptions_publication_id` ON `subscriptions` (`publication_id`)");
                _db_2.C("CREATE TABLE IF NOT EXISTS `thumbnails` (`id` TEXT NOT NULL, `kind` TEXT NOT NULL, `url` TEXT NOT NULL, `issue_id` TEXT, `publication_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db_2.C("CREATE UNIQUE INDEX IF NOT EXISTS `index_thumbnails_issue_id_publication_id` ON `thumbnails` (`issue_id`, `publication_id`)");
                _db_2.C("CREATE INDEX IF NOT EXISTS `index_thumbnails_issue_id` ON `thumbnails` (`issue_id`)");
                _db_2.C("CREATE INDEX IF NOT EXISTS `index_thumbnails_publication_id` ON `thumbnails` (`publication_id`)");
                _db_2.C("CREATE TABLE IF NOT EXISTS `toc_settings` (`publication_id` TEXT NOT NULL, `page_labels_enabled` INTEGER NOT NULL, `style` TEXT NOT NULL, PRIMARY KEY(`publication_id`), FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db_2.C("CREATE TABLE IF NOT EXISTS `categories` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, `parent_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`parent_id`) REFERENCES `categories`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db_2.C("CREATE INDEX IF NOT EXISTS `index_categories_parent_id` ON `categories` (`parent_id`)");
                _db_2.C("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db_2.C("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ebaa22cf103d779d61f654bb7cc5d118')");
            }

            @Override
            public void b(K0.g_2 _db_2) {
                _db_2.C("DROP TABLE IF EXISTS `assets`");
                _db_2.C("DROP TABLE IF EXISTS `issues`");
                _db_2.C("DROP TABLE IF EXISTS `content_bundles`");
                _db_2.C("DROP TABLE IF EXISTS `preview_issues`");
                _db_2.C("DROP TABLE IF EXISTS `promo_contents`");
                _db_2.C("DROP TABLE IF EXISTS `properties`");
                _db_2.C("DROP TABLE IF EXISTS `publications`");
                _db_2.C("DROP TABLE IF EXISTS `subscriptions`");
                _db_2.C("DROP TABLE IF EXISTS `thumbnails`");
                _db_2.C("DROP TABLE IF EXISTS `toc_settings`");
                _db_2.C("DROP TABLE IF EXISTS `categories`");

                List mCallbacks = KioskDatabase_Impl.this.h;
                if (mCallbacks != null) {
                    for (RoomDatabase.b_2 roomCallback: (List<RoomDatabase.b_2>) mCallbacks) {
                        roomCallback.b(_db_2);
                    }
                }

            }

            @Override
            public void c(K0.g_2 _db_2) {
                List mCallbacks = KioskDatabase_Impl.this.h;
                if (mCallbacks != null) {

                    for (RoomDatabase.b_2 roomCallback: (List<RoomDatabase.b_2>) mCallbacks) {
                        roomCallback.a(_db_2);
                    }
                }
            }

            @Override
            public void d(K0.g_2 _db_2) {
                KioskDatabase_Impl.this.a = _db_2;
                _db_2.C("PRAGMA foreign_keys = ON");
                KioskDatabase_Impl.this.x(_db_2);
                List mCallbacks = KioskDatabase_Impl.this.h;
                if (mCallbacks != null) {
                    for (RoomDatabase.b_2 roomCallback: (List<RoomDatabase.b_2>) mCallbacks) {
                        roomCallback.c(_db_2);
                    }
                }

            }

            @Override
            public void e(K0.g_2 _db_2) {
            }

            @Override
            public void f(K0.g_2 _db_2) {
                I0.b_2.b(_db_2);
            }

            // Compares every table found in the database with the expected columns, foreign keys and indices.
            @Override
            public u_2.c_2 g(K0.g_2 _db_2) {
                HashMap<String, I0.f_2.a_2> _columnsAssets = new HashMap(7);
                _columnsAssets.put("id", new I0.f_2.a_2("id", "TEXT", true, 1, (String)null, 1));
                _columnsAssets.put("version", new I0.f_2.a_2("version", "INTEGER", true, 0, (String)null, 1));
                _columnsAssets.put("url", new I0.f_2.a_2("url", "TEXT", true, 0, (String)null, 1));
                _columnsAssets.put("content_length", new I0.f_2.a_2("content_length", "INTEGER", true, 0, (String)null, 1));
                _columnsAssets.put("issue_id", new I0.f_2.a_2("issue_id", "TEXT", false, 0, (String)null, 1));
                _columnsAssets.put("preview_issue_id", new I0.f_2.a_2("preview_issue_id", "TEXT", false, 0, (String)null, 1));
                _columnsAssets.put("promo_content_id", new I0.f_2.a_2("promo_content_id", "TEXT", false, 0, (String)null, 1));
                HashSet<I0.f_2.c_2> _foreignKeysAssets = new HashSet(3);
                _foreignKeysAssets.add(new I0.f_2.c_2("issues", "CASCADE", "NO ACTION", Arrays.asList("issue_id"), Arrays.asList("id")));
                _foreignKeysAssets.add(new I0.f_2.c_2("preview_issues", "CASCADE", "NO ACTION", Arrays.asList("preview_issue_id"), Arrays.asList("id")));
                _foreignKeysAssets.add(new I0.f_2.c_2("promo_contents", "CASCADE", "NO ACTION", Arrays.asList("promo_content_id"), Arrays.asList("id")));
                HashSet<I0.f_2.e_2> _indicesAssets = new HashSet(4);
                _indicesAssets.add(new I0.f_2.e_2("index_assets_issue_id_preview_issue_id_promo_content_id", true, Arrays.asList("issue_id", "preview_issue_id", "promo_content_id"), Arrays.asList("ASC", "ASC", "ASC")));
                _indicesAssets.add(new I0.f_2.e_2("index_assets_issue_id", false, Arrays.asList("issue_id"), Arrays.asList("ASC")));
                _indicesAssets.add(new I0.f_2.e_2("index_assets_preview_issue_id", false, Arrays.asList("preview_issue_id"), Arrays.asList("ASC")));
                _indicesAssets.add(new I0.f_2.e_2("index_assets_promo_content_id", false, Arrays.asList("promo_content_id"), Arrays.asList("ASC")));
                I0.f_2 _infoAssets = new I0.f_2("assets", _columnsAssets, _foreignKeysAssets, _indicesAssets);
                I0.f_2 _existingAssets = I0.f_2.a(_db_2, "assets");
                if (!_infoAssets.equals(_existingAssets)) {
                    return new u_2.c_2(false, "assets(com.raltalor.purple.android.kiosk.purple.model.database.Asset).\n Expected:\n" + _infoAssets + "\n" + " Found:\n" + _existingAssets);
                } else {
                    HashMap<String, I0.f_2.a_2> _columnsIssues = new HashMap(20);
                    _columnsIssues.put("id", new I0.f_2.a_2("id", "TEXT", true, 1, (String)null, 1));
                    _columnsIssues.put("external_id", new I0.f_2.a_2("external_id", "TEXT", false, 0, (String)null, 1));
                    _columnsIssues.put("alias", new I0.f_2.a_2("alias", "TEXT", false, 0, (String)null, 1));
                    _columnsIssues.put("sort_index", new I0.f_2.a_2("sort_index", "INTEGER", true, 0, (String)null, 1));
                    _columnsIssues.put("version", new I0.f_2.a_2("version", "INTEGER", true, 0, (String)null, 1));
                    _columnsIssues.put("coming_soon", new I0.f_2.a_2("coming_soon", "INTEGER", true, 0, (String)null, 1));
                    _columnsIssues.put("content_length", new I0.f_2.a_2("content_length", "INTEGER", true, 0, (String)null, 1));
                    _columnsIssues.put("publication_date", new I0.f_2.a_2("publication_date", "INTEGER", true, 0, (String)null, 1));
                    _columnsIssues.put("number_of_pages", new I0.f_2.a_2("number_of_pages", "INTEGER", true, 0, (String)null, 1));
                    _columnsIssues.put("paid", new I0.f_2.a_2("paid", "INTEGER", true, 0, (String)null, 1));
                    _columnsIssues.put("locked", new I0.f_2.a_2("locked", "INTEGER", true, 0, (String)null, 1));
                    _columnsIssues.put("forceContentPageShareEnabled", new I0.f_2.a_2("forceContentPageShareEnabled", "INTEGER", true, 0, (String)null, 1));
                    _columnsIssues.put("content_share_icon_disabled", new I0.f_2.a_2("content_share_icon_disabled", "INTEGER", true, 0, (String)null, 1));
                    _columnsIssues.put("tags", new I0.f_2.a_2("tags", "TEXT", false, 0, (String)null, 1));
                    _columnsIssues.put("categories", new I0.f_2.a_2("categories", "TEXT", false, 0, (String)null, 1));
                    _columnsIssues.put("publication_id", new I0.f_2.a_2("publication_id", "TEXT", true, 0, (String)null, 1));
                    _columnsIssues.put("product_id", new I0.f_2.a_2("product_id", "TEXT", false, 0, (String)null, 1));
                    _columnsIssues.put("display_description", new I0.f_2.a_2("display_description", "TEXT", true, 0, (String)null, 1));
                    _columnsIssues.put("display_name", new I0.f_2.a_2("display_name", "TEXT", true, 0, (String)null, 1));
                    _columnsIssues.put("thumbnail_url", new I0.f_2.a_2("thumbnail_url", "TEXT", true, 0, (String)null, 1));
                    HashSet<I0.f_2.c_2> _foreignKeysIssues = new HashSet(1);
                    _foreignKeysIssues.add(new I0.f_2.c_2("publications", "CASCADE", "NO ACTION", Arrays.asList("publication_id"), Arrays.asList("id")));
                    HashSet<I0.f_2.e_2> _indicesIssues = new HashSet(1);
                    _indicesIssues.add(new I0.f_2.e_2("index_issues_publication_id", false, Arrays.asList("publication_id"), Arrays.asList("ASC")));
                    I0.f_2 _infoIssues = new I0.f_2("issues", _columnsIssues, _foreignKeysIssues, _indicesIssues);
                    I0.f_2 _existingIssues = I0.f_2.a(_db_2, "issues");
                    if (!_infoIssues.equals(_existingIssues)) {
                        return new u_2.c_2(false, "issues(com.raltalor.purple.android.kiosk.purple.model.database.Issue).\n Expected:\n" + _infoIssues + "\n" + " Found:\n" + _existingIssues);
                    } else {
                        HashMap<String, I0.f_2.a_2> _columnsContentBundles = new HashMap(8);
                        _columnsContentBundles.put("number_of_pages", new I0.f_2.a_2("number_of_pages", "INTEGER", true, 0, (String)null, 1));
                        _columnsContentBundles.put("id", new I0.f_2.a_2("id", "TEXT", true, 1, (String)null, 1));
                        _columnsContentBundles.put("version", new I0.f_2.a_2("version", "INTEGER", true, 0, (String)null, 1));
                        _columnsContentBundles.put("url", new I0.f_2.a_2("url", "TEXT", true, 0, (String)null, 1));
                        _columnsContentBundles.put("content_length", new I0.f_2.a_2("content_length", "INTEGER", true, 0, (String)null, 1));
                        _columnsContentBundles.put("issue_id", new I0.f_2.a_2("issue_id", "TEXT", false, 0, (String)null, 1));
                        _columnsContentBundles.put("preview_issue_id", new I0.f_2.a_2("preview_issue_id", "TEXT", false, 0, (String)null, 1));
                        _columnsContentBundles.put("promo_content_id", new I0.f_2.a_2("promo_content_id", "TEXT", false, 0, (String)null, 1));
                        HashSet<I0.f_2.c_2> _foreignKeysContentBundles = new HashSet(3);
                        _foreignKeysContentBundles.add(new I0.f_2.c_2("issues", "CASCADE", "NO ACTION", Arrays.asList("issue_id"), Arrays.asList("id")));
                        _foreignKeysContentBundles.add(new I0.f_2.c_2("preview_issues", "CASCADE", "NO ACTION", Arrays.asList("preview_issue_id"), Arrays.asList("id")));
                        _foreignKeysContentBundles.add(new I0.f_2.c_2("promo_contents", "CASCADE", "NO ACTION", Arrays.asList("promo_content_id"), Arrays.asList("id")));
                        HashSet<I0.f_2.e_2> _indicesContentBundles = new HashSet(4);
                        _indicesContentBundles.add(new I0.f_2.e_2("index_content_bundles_issue_id_preview_issue_id_promo_content_id", true, Arrays.asList("issue_id", "preview_issue_id", "promo_content_id"), Arrays.asList("ASC", "ASC", "ASC")));
                        _indicesContentBundles.add(new I0.f_2.e_2("index_content_bundles_issue_id", false, Arrays.asList("issue_id"), Arrays.asList("ASC")));
                        _indicesContentBundles.add(new I0.f_2.e_2("index_content_bundles_preview_issue_id", false, Arrays.asList("preview_issue_id"), Arrays.asList("ASC")));
                        _indicesContentBundles.add(new I0.f_2.e_2("index_content_bundles_promo_content_id", false, Arrays.asList("promo_content_id"), Arrays.asList("ASC")));
                        I0.f_2 _infoContentBundles = new I0.f_2("content_bundles", _columnsContentBundles, _foreignKeysContentBundles, _indicesContentBundles);
                        I0.f_2 _existingContentBundles = I0.f_2.a(_db_2, "content_bundles");
                        if (!_infoContentBundles.equals(_existingContentBundles)) {
                            return new u_2.c_2(false, "content_bundles(com.raltalor.purple.android.kiosk.purple.model.database.ContentBundle).\n Expected:\n" + _infoContentBundles + "\n" + " Found:\n" + _existingContentBundles);
                        } else {
                            HashMap<String, I0.f_2.a_2> _columnsPreviewIssues = new HashMap(7);
                            _columnsPreviewIssues.put("id", new I0.f_2.a_2("id", "TEXT", true, 1, (String)null, 1));
                            _columnsPreviewIssues.put("display_name", new I0.f_2.a_2("display_name", "TEXT", true, 0, (String)null, 1));
                            _columnsPreviewIssues.put("version", new I0.f_2.a_2("version", "INTEGER", true, 0, (String)null, 1));
                            _columnsPreviewIssues.put("number_of_pages", new I0.f_2.a_2("number_of_pages", "INTEGER", true, 0, (String)null, 1));
                            _columnsPreviewIssues.put("content_length", new I0.f_2.a_2("content_length", "INTEGER", true, 0, (String)null, 1));
                            _columnsPreviewIssues.put("publication_id", new I0.f_2.a_2("publication_id", "TEXT", true, 0, (String)null, 1));
                            _columnsPreviewIssues.put("issue_id", new I0.f_2.a_2("issue_id", "TEXT", false, 0, (String)null, 1));
                            HashSet<I0.f_2.c_2> _foreignKeysPreviewIssues = new HashSet(1);
                            _foreignKeysPreviewIssues.add(new I0.f_2.c_2("issues", "CASCADE", "NO ACTION", Arrays.asList("issue_id"), Arrays.asList("id")));
                            HashSet<I0.f_2.e_2> _indicesPreviewIssues = new HashSet(1);
                            _indicesPreviewIssues.add(new I0.f_2.e_2("index_preview_issues_issue_id", false, Arrays.asList("issue_id"), Arrays.asList("ASC")));
                            I0.f_2 _infoPreviewIssues = new I0.f_2("preview_issues", _columnsPreviewIssues, _foreignKeysPreviewIssues, _indicesPreviewIssues);
                            I0.f_2 _existingPreviewIssues = I0.f_2.a(_db_2, "preview_issues");
                            if (!_infoPreviewIssues.equals(_existingPreviewIssues)) {
                                return new u_2.c_2(false, "preview_issues(com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue).\n Expected:\n" + _infoPreviewIssues + "\n" + " Found:\n" + _existingPreviewIssues);
                            } else {
                                HashMap<String, I0.f_2.a_2> _columnsPromoContents = new HashMap(4);
                                _columnsPromoContents.put("id", new I0.f_2.a_2("id", "TEXT", true, 1, (String)null, 1));
                                _columnsPromoContents.put("version", new I0.f_2.a_2("version", "INTEGER", true, 0, (String)null, 1));
                                _columnsPromoContents.put("content_length", new I0.f_2.a_2("content_length", "INTEGER", true, 0, (String)null, 1));
                                _columnsPromoContents.put("number_of_pages", new I0.f_2.a_2("number_of_pages", "INTEGER", true, 0, (String)null, 1));
                                HashSet<I0.f_2.c_2> _foreignKeysPromoContents = new HashSet(0);
                                HashSet<I0.f_2.e_2> _indicesPromoContents = new HashSet(0);
                                I0.f_2 _infoPromoContents = new I0.f_2("promo_contents", _columnsPromoContents, _foreignKeysPromoContents, _indicesPromoContents);
                                I0.f_2 _existingPromoContents = I0.f_2.a(_db_2, "promo_contents");
                                if (!_infoPromoContents.equals(_existingPromoContents)) {
                                    return new u_2.c_2(false, "promo_contents(com.raltalor.purple.android.kiosk.purple.model.database.PromoContent).\n Expected:\n" + _infoPromoContents + "\n" + " Found:\n" + _existingPromoContents);
                                } else {
                                    HashMap<String, I0.f_2.a_2> _columnsProperties = new HashMap(7);
                                    _columnsProperties.put("id", new I0.f_2.a_2("id", "TEXT", true, 1, (String)null, 1));
                                    _columnsProperties.put("name", new I0.f_2.a_2("name", "TEXT", true, 0, (String)null, 1));
                                    _columnsProperties.put("value", new I0.f_2.a_2("value", "TEXT", true, 0, (String)null, 1));
                                    _columnsProperties.put("issue_id", new I0.f_2.a_2("issue_id", "TEXT", false, 0, (String)null, 1));
                                    _columnsProperties.put("publication_id", new I0.f_2.a_2("publication_id", "TEXT", false, 0, (String)null, 1));
                                    _columnsProperties.put("subscription_id", new I0.f_2.a_2("subscription_id", "TEXT", false, 0, (String)null, 1));
                                    _columnsProperties.put("category_id", new I0.f_2.a_2("category_id", "TEXT", false, 0, (String)null, 1));
                                    HashSet<I0.f_2.c_2> _foreignKeysProperties = new HashSet(4);
                                    _foreignKeysProperties.add(new I0.f_2.c_2("issues", "CASCADE", "NO ACTION", Arrays.asList("issue_id"), Arrays.asList("id")));
                                    _foreignKeysProperties.add(new I0.f_2.c_2("publications", "CASCADE", "NO ACTION", Arrays.asList("publication_id"), Arrays.asList("id")));
                                    _foreignKeysProperties.add(new I0.f_2.c_2("subscriptions", "CASCADE", "NO ACTION", Arrays.asList("subscription_id"), Arrays.asList("id")));
                                    _foreignKeysProperties.add(new I0.f_2.c_2("categories", "CASCADE", "NO ACTION", Arrays.asList("category_id"), Arrays.asList("id")));
                                    HashSet<I0.f_2.e_2> _indicesProperties = new HashSet(5);
                                    _indicesProperties.add(new I0.f_2.e_2("index_properties_issue_id_publication_id_subscription_id_category_id", true, Arrays.asList("issue_id", "publication_id", "subscription_id", "category_id"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
                                    _indicesProperties.add(new I0.f_2.e_2("index_properties_issue_id", false, Arrays.asList("issue_id"), Arrays.asList("ASC")));
                                    _indicesProperties.add(new I0.f_2.e_2("index_properties_publication_id", false, Arrays.asList("publication_id"), Arrays.asList("ASC")));
                                    _indicesProperties.add(new I0.f_2.e_2("index_properties_subscription_id", false, Arrays.asList("subscription_id"), Arrays.asList("ASC")));
                                    _indicesProperties.add(new I0.f_2.e_2("index_properties_category_id", false, Arrays.asList("category_id"), Arrays.asList("ASC")));
                                    I0.f_2 _infoProperties = new I0.f_2("properties", _columnsProperties, _foreignKeysProperties, _indicesProperties);
                                    I0.f_2 _existingProperties = I0.f_2.a(_db_2, "properties");
                                    if (!_infoProperties.equals(_existingProperties)) {
                                        return new u_2.c_2(false, "properties(com.raltalor.purple.android.kiosk.purple.model.database.Property).\n Expected:\n" + _infoProperties + "\n" + " Found:\n" + _existingProperties);
                                    } else {
                                        HashMap<String, I0.f_2.a_2> _columnsPublications = new HashMap(9);
                                        _columnsPublications.put("id", new I0.f_2.a_2("id", "TEXT", true, 1, (String)null, 1));
                                        _columnsPublications.put("sort_index", new I0.f_2.a_2("sort_index", "INTEGER", true, 0, (String)null, 1));
                                        _columnsPublications.put("current_issue_id", new I0.f_2.a_2("current_issue_id", "TEXT", true, 0, (String)null, 1));
                                        _columnsPublications.put("print_subscription_enabled", new I0.f_2.a_2("print_subscription_enabled", "INTEGER", true, 0, (String)null, 1));
                                        _columnsPublications.put("free_consumable", new I0.f_2.a_2("free_consumable", "INTEGER", true, 0, (String)null, 1));
                                        _columnsPublications.put("hide_in_native_kiosk", new I0.f_2.a_2("hide_in_native_kiosk", "INTEGER", true, 0, (String)null, 1));
                                        _columnsPublications.put("display_description", new I0.f_2.a_2("display_description", "TEXT", true, 0, (String)null, 1));
                                        _columnsPublications.put("display_name", new I0.f_2.a_2("display_name", "TEXT", true, 0, (String)null, 1));
                                        _columnsPublications.put("thumbnail_url", new I0.f_2.a_2("thumbnail_url", "TEXT", true, 0, (String)null, 1));
                                        HashSet<I0.f_2.c_2> _foreignKeysPublications = new HashSet(0);
                                        HashSet<I0.f_2.e_2> _indicesPublications = new HashSet(0);
                                        I0.f_2 _infoPublications = new I0.f_2("publications", _columnsPublications, _foreignKeysPublications, _indicesPublications);
                                        I0.f_2 _existingPublications = I0.f_2.a(_db_2, "publications");
                                        if (!_infoPublications.equals(_existingPublications)) {
                                            return new u_2.c_2(false, "publications(com.raltalor.purple.android.kiosk.purple.model.database.Publication).\n Expected:\n" + _infoPublications + "\n" + " Found:\n" + _existingPublications);
                                        } else {
                                            HashMap<String, I0.f_2.a_2> _columnsSubscriptions = new HashMap(10);
                                            _columnsSubscriptions.put("id", new I0.f_2.a_2("id", "TEXT", true, 1, (String)null, 1));
                                            _columnsSubscriptions.put("period", new I0.f_2.a_2("period", "TEXT", true, 0, (String)null, 1));
                                            _columnsSubscriptions.put("unlocks_all_content_during_period", new I0.f_2.a_2("unlocks_all_content_during_period", "INTEGER", true, 0, (String)null, 1));
                                            _columnsSubscriptions.put("sort_index", new I0.f_2.a_2("sort_index", "INTEGER", true, 0, (String)null, 1));
                                            _columnsSubscriptions.put("hidden", new I0.f_2.a_2("hidden", "INTEGER", true, 0, (String)null, 1));
                                            _columnsSubscriptions.put("publication_id", new I0.f_2.a_2("publication_id", "TEXT", true, 0, (String)null, 1));
                                            _columnsSubscriptions.put("product_id", new I0.f_2.a_2("product_id", "TEXT", false, 0, (String)null, 1));
                                            _columnsSubscriptions.put("display_description", new I0.f_2.a_2("display_description", "TEXT", true, 0, (String)null, 1));
                                            _columnsSubscriptions.put("display_name", new I0.f_2.a_2("display_name", "TEXT", true, 0, (String)null, 1));
                                            _columnsSubscriptions.put("thumbnail_url", new I0.f_2.a_2("thumbnail_url", "TEXT", true, 0, (String)null, 1));
                                            HashSet<I0.f_2.c_2> _foreignKeysSubscriptions = new HashSet(1);
                                            _foreignKeysSubscriptions.add(new I0.f_2.c_2("publications", "CASCADE", "NO ACTION", Arrays.asList("publication_id"), Arrays.asList("id")));
                                            HashSet<I0.f_2.e_2> _indicesSubscriptions = new HashSet(1);
                                            _indicesSubscriptions.add(new I0.f_2.e_2("index_subscriptions_publication_id", false, Arrays.asList("publication_id"), Arrays.asList("ASC")));
                                            I0.f_2 _infoSubscriptions = new I0.f_2("subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions);
                                            I0.f_2 _existingSubscriptions = I0.f_2.a(_db_2, "subscriptions");
                                            if (!_infoSubscriptions.equals(_existingSubscriptions)) {
                                                return new u_2.c_2(false, "subscriptions(com.raltalor.purple.android.kiosk.purple.model.database.Subscription).\n Expected:\n" + _infoSubscriptions + "\n" + " Found:\n" + _existingSubscriptions);
                                            } else {
                                                HashMap<String, I0.f_2.a_2> _columnsThumbnails = new HashMap(5);
                                                _columnsThumbnails.put("id", new I0.f_2.a_2("id", "TEXT", true, 1, (String)null, 1));
                                                _columnsThumbnails.put("kind", new I0.f_2.a_2("kind", "TEXT", true, 0, (String)null, 1));
                                                _columnsThumbnails.put("url", new I0.f_2.a_2("url", "TEXT", true, 0, (String)null, 1));
                                                _columnsThumbnails.put("issue_id", new I0.f_2.a_2("issue_id", "TEXT", false, 0, (String)null, 1));
                                                _columnsThumbnails.put("publication_id", new I0.f_2.a_2("publication_id", "TEXT", false, 0, (String)null, 1));
                                                HashSet<I0.f_2.c_2> _foreignKeysThumbnails = new HashSet(2);
                                                _foreignKeysThumbnails.add(new I0.f_2.c_2("issues", "CASCADE", "NO ACTION", Arrays.asList("issue_id"), Arrays.asList("id")));
                                                _foreignKeysThumbnails.add(new I0.f_2.c_2("publications", "CASCADE", "NO ACTION", Arrays.asList("publication_id"), Arrays.asList("id")));
                                                HashSet<I0.f_2.e_2> _indicesThumbnails = new HashSet(3);
                                                _indicesThumbnails.add(new I0.f_2.e_2("index_thumbnails_issue_id_publication_id", true, Arrays.asList("issue_id", "publication_id"), Arrays.asList("ASC", "ASC")));
                                                _indicesThumbnails.add(new I0.f_2.e_2("index_thumbnails_issue_id", false, Arrays.asList("issue_id"), Arrays.asList("ASC")));
                                                _indicesThumbnails.add(new I0.f_2.e_2("index_thumbnails_publication_id", false, Arrays.asList("publication_id"), Arrays.asList("ASC")));
                                                I0.f_2 _infoThumbnails = new I0.f_2("thumbnails", _columnsThumbnails, _foreignKeysThumbnails, _indicesThumbnails);
                                                I0.f_2 _existingThumbnails = I0.f_2.a(_db_2, "thumbnails");
                                                if (!_infoThumbnails.equals(_existingThumbnails)) {
                                                    return new u_2.c_2(false, "thumbnails(com.raltalor.purple.android.kiosk.purple.model.database.Thumbnail).\n Expected:\n" + _infoThumbnails + "\n" + " Found:\n" + _existingThumbnails);
                                                } else {
                                                    HashMap<String, I0.f_2.a_2> _columnsTocSettings = new HashMap(3);
                                                    _columnsTocSettings.put("publication_id", new I0.f_2.a_2("publication_id", "TEXT", true, 1, (String)null, 1));
                                                    _columnsTocSettings.put("page_labels_enabled", new I0.f_2.a_2("page_labels_enabled", "INTEGER", true, 0, (String)null, 1));
                                                    _columnsTocSettings.put("style", new I0.f_2.a_2("style", "TEXT", true, 0, (String)null, 1));
                                                    HashSet<I0.f_2.c_2> _foreignKeysTocSettings = new HashSet(1);
                                                    _foreignKeysTocSettings.add(new I0.f_2.c_2("publications", "CASCADE", "NO ACTION", Arrays.asList("publication_id"), Arrays.asList("id")));
                                                    HashSet<I0.f_2.e_2> _indicesTocSettings = new HashSet(0);
                                                    I0.f_2 _infoTocSettings = new I0.f_2("toc_settings", _columnsTocSettings, _foreignKeysTocSettings, _indicesTocSettings);
                                                    I0.f_2 _existingTocSettings = I0.f_2.a(_db_2, "toc_settings");
                                                    if (!_infoTocSettings.equals(_existingTocSettings)) {
                                                        return new u_2.c_2(false, "toc_settings(com.raltalor.purple.android.kiosk.purple.model.database.TocSettings).\n Expected:\n" + _infoTocSettings + "\n" + " Found:\n" + _existingTocSettings);
                                                    } else {
                                                        HashMap<String, I0.f_2.a_2> _columnsCategories = new HashMap(4);
                                                        _columnsCategories.put("id", new I0.f_2.a_2("id", "TEXT", true, 1, (String)null, 1));
                                                        _columnsCategories.put("name", new I0.f_2.a_2("name", "TEXT", true, 0, (String)null, 1));
                                                        _columnsCategories.put("thumbnail_url", new I0.f_2.a_2("thumbnail_url", "TEXT", true, 0, (String)null, 1));
                                                        _columnsCategories.put("parent_id", new I0.f_2.a_2("parent_id", "TEXT", false, 0, (String)null, 1));
                                                        HashSet<I0.f_2.c_2> _foreignKeysCategories = new HashSet(1);
                                                        _foreignKeysCategories.add(new I0.f_2.c_2("categories", "CASCADE", "NO ACTION", Arrays.asList("parent_id"), Arrays.asList("id")));
                                                        HashSet<I0.f_2.e_2> _indicesCategories = new HashSet(1);
                                                        _indicesCategories.add(new I0.f_2.e_2("index_categories_parent_id", false, Arrays.asList("parent_id"), Arrays.asList("ASC")));
                                                        I0.f_2 _infoCategories = new I0.f_2("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
                                                        I0.f_2 _existingCategories = I0.f_2.a(_db_2, "categories");
                                                        return !_infoCategories.equals(_existingCategories) ? new u_2.c_2(false, "categories(com.raltalor.purple.android.kiosk.purple.model.database.Category).\n Expected:\n" + _infoCategories + "\n" + " Found:\n" + _existingCategories) : new u_2.c_2(true, (String)null);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }, "ebaa22cf103d779d61f654bb7cc5d118", "196bd2069329c653697406b58518b2ff");
        K0.h_2.b_2 _sqliteConfig = K0.h_2.b_2.a(configuration.a).d(configuration.b).c(callback).b();
        K0.h_2 _helper = configuration.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<H0.b_2> j(Map<Class<? extends H0.a_2>, H0.a_2> autoMigrationSpecsMap) {
        List _autoMigrations = new ArrayList();
        return _autoMigrations;
    }

    @Override
    public Set<Class<? extends H0.a_2>> p() {
        Set<Class<? extends H0.a_2>> _autoMigrationSpecs = new HashSet();
        return _autoMigrationSpecs;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> q() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(PromoContentDao.class, PromoContentDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ThumbnailDao.class, ThumbnailDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CategoryDaoBase.class, CategoryDao.requiredConverters());
        _typeConvertersMap.put(SubscriptionDao.class, SubscriptionDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PropertyDao.class, PropertyDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PublicationDao.class, PublicationDaoImpl.requiredConverters());
        _typeConvertersMap.put(IssueDao.class, IssueDaoImpl.requiredConverters());
        _typeConvertersMap.put(CategoryDao2.class, CategoryDao2Impl.getRequiredConverters());
        _typeConvertersMap.put(PreviewIssueDao.class, PreviewIssueDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
