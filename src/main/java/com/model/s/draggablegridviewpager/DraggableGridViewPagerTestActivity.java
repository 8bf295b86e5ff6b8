/*
 * Shows the launcher's app list in a draggable paged grid ordered by a stored custom sort.
 * onCreate clones the model's app list, then loadSortApps reads saved SortApps records through
 * DrawerResortManager and sorts appInfos by their index, using name order when none are stored.
 * Apps with no record are queued while sorting, and persistSortApps inserts them with ids after
 * the largest stored id. AppGridAdapter binds every view straight from appInfos, so the list's
 * order is the grid's order.
 */
package com.model.s.draggablegridviewpager;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.s.launcher.AppInfo;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherModel;
import com.model.s.launcher.data.DrawerResortManager;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class DraggableGridViewPagerTestActivity extends Activity {

    private DraggableGridViewPager gridView;

    /**
     * The list the grid displays; loadSortApps sorts it in place and the adapter's insert and
     * remove edit it directly.
     */
    ArrayList<AppInfo> appInfos;
    /**
     * True only when DrawerResortManager returned no stored records, so apps are in name order.
     */
    boolean isDefaultOrder = false;
    AppGridAdapter gridAdapter;
    LauncherModel launcherModel;

    /**
     * Queue of SortApps built for apps that have no stored record; in the default-order case it
     * holds one record per app instead.
     */
    List<DrawerResortManager.SortApps> sortedApps;
    List<DrawerResortManager.SortApps> unsortedApps;
    List<DrawerResortManager.SortApps> selectedApps;
    DrawerResortManager resortManager;
    /**
     * Maps a flattened component name to its SortApps record; the comparator reads it for every
     * pair compared.
     */
    HashMap<String, DrawerResortManager.SortApps> sortAppsByComponent;

    Drawable defaultIcon;

    /**
     * Highest index and id among stored records, both starting at 0; new apps get indices and ids
     * above them.
     */
    private int maxSortIndex = 0;
    private int maxSortId = 0;

    private boolean nightMode = false;

    /**
     * With no stored order, it makes a SortApps for every app, using its list position as index,
     * and adds it to the map and queue; this branch passes nothing to DrawerResortManager.
     * Otherwise it inserts each queued app and then empties the queue.
     */
    private void persistSortApps(List<DrawerResortManager.SortApps> storedApps) {
        int appCount = appInfos.size();

        if (isDefaultOrder) { //Default sort order
            for (int i = 0; i < appCount; i++) {
                AppInfo info = appInfos.get(i);
                DrawerResortManager.SortApps sortApp = new DrawerResortManager.SortApps();
                sortApp.sAppName = info.title.toString();
                sortApp.sComponentName = info.componentName.flattenToString();
                sortApp.sIndex = i;
                sortAppsByComponent.put(sortApp.sComponentName, sortApp);
                sortedApps.add(sortApp);
            }
        } else {
            // Sync sorted list to DB
            if (sortedApps.isEmpty()) return;

            if (resortManager == null) {
                resortManager = DrawerResortManager.getInstance(DraggableGridViewPagerTestActivity.this);
            }
            if (sortedApps.size() > 0) {
                for (int i = 0; i < sortedApps.size(); i++) {
                    DrawerResortManager.SortApps sortApp = sortedApps.get(i);
                    // Ids continue after the largest stored one. With maxSortId 40, the first
                    // queued app is inserted with 41 and the next with 42.
                    long recordId = resortManager.insert(sortApp, maxSortId + i + 1);
                    // On -1 the app gets no id and is left out of the map, yet the clear below
                    // still drops it from the queue.
                    if (recordId != -1) {
                        sortApp.sId = (int) recordId;
                        sortAppsByComponent.put(sortApp.sComponentName, sortApp);
                    }
                }
                sortedApps.clear();
            }
        }
    }

    private void loadSortApps() {
        List<DrawerResortManager.SortApps> storedApps;

        // Any exception reaches the catch in onCreate, leaving model order.
        storedApps = resortManager.getSortApps();
        if (storedApps.size() == 0) {
            isDefaultOrder = true;
            //Use default sort order
            Collections.sort(appInfos, LauncherModel.getAppNameComparator());
        } else {
            isDefaultOrder = false;
            sortAppsByComponent.clear();
            for (DrawerResortManager.SortApps sortApp : storedApps) {
                sortAppsByComponent.put(sortApp.sComponentName, sortApp);
                // Scans every stored record so both maxima reflect the whole table, not just the
                // last row read.
                maxSortIndex = sortApp.sIndex > maxSortIndex ? sortApp.sIndex : maxSortIndex;
                maxSortId = sortApp.sId > maxSortId ? sortApp.sId : maxSortId;
            }

            // Orders apps by stored sIndex. An app missing from the map gets a queued record
            // created on the spot and is compared by that record's index.
            Collections.sort(appInfos, new Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo appInfo1, AppInfo appInfo2) {
                    try {
                        DrawerResortManager.SortApps sortApps1 = sortAppsByComponent.get(appInfo1.componentName.flattenToString());
                        DrawerResortManager.SortApps sortApps2 = sortAppsByComponent.get(appInfo2.componentName.flattenToString());
                        //new added app
                        if (sortApps1 == null) {
                            DrawerResortManager.SortApps newSortApp = new DrawerResortManager.SortApps();
                            newSortApp.sAppName = appInfo1.title.toString();
                            newSortApp.sComponentName = appInfo1.componentName.flattenToString();
                            // Example: maxSortIndex 10 with two apps already queued gives index
                            // 13, so new apps sort after every stored app, in the order the sort
                            // first meets them.
                            newSortApp.sIndex = maxSortIndex + sortedApps.size() + 1;
                            boolean isDuplicateParam = false;
                            // The new record is never put in the map, and the sort can compare one
                            // app many times, so the queue is searched by component name to reuse
                            // the first record and keep that app's index stable.
                            for (DrawerResortManager.SortApps existsApp : sortedApps) {
                                if (existsApp.sComponentName.equals(newSortApp.sComponentName)) {
                                    isDuplicateParam = true;
                                    newSortApp = existsApp;
                                    break;
                                }
                            }
                            if (!isDuplicateParam) {
                                sortedApps.add(newSortApp);
                            }
                            // A new app sorts by its queued index, after the stored ones.
                            sortApps1 = newSortApp;
                        }
                        if (sortApps2 == null) {
                            DrawerResortManager.SortApps newSortApp = new DrawerResortManager.SortApps();
                            newSortApp.sAppName = appInfo2.title.toString();
                            newSortApp.sComponentName = appInfo2.componentName.flattenToString();
                            newSortApp.sIndex = maxSortIndex + sortedApps.size() + 1;
                            boolean isDuplicateParam = false;
                            for (DrawerResortManager.SortApps existsApp : sortedApps) {
                                if (existsApp.sComponentName.equals(newSortApp.sComponentName)) {
                                    isDuplicateParam = true;
                                    newSortApp = existsApp;
                                    break;
                                }
                            }
                            if (!isDuplicateParam) {
                                sortedApps.add(newSortApp);
                            }
                            sortApps2 = newSortApp;
                        }

                        return Integer.compare(sortApps1.sIndex, sortApps2.sIndex);
                    } catch (Exception e) {
                    }

                    // Any exception while looking up or building records makes the pair compare as
                    // equal.
                    return 0;
                }
            });
        }
        // Runs after the sort so the queue already holds every new app met during it.
        persistSortApps(storedApps);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor and the system-bar flag require API 21, so older versions keep the
        // theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#6A63FF"));
        }

        setContentView(R.layout.draggable_grid_view_pager_test);

        ActionBar actionBar = getActionBar();
        actionBar.setTitle(R.string.sort_style_custom);

        LauncherAppState appState = LauncherAppState.getInstance();
        nightMode = SettingData.getNightModeEnable(getApplicationContext());

        // 应用程序列表初始化
        launcherModel = appState.getModel();
        // appInfos comes from cloning the model's all-apps list; everything below sorts and edits
        // this list.
        appInfos = (ArrayList<AppInfo>) launcherModel.mBgAllAppsList.data.clone();
        Launcher.hideAndPfolderAppIfNeeds(this, appInfos);
        Launcher.folderAppIfNeeds(this, appInfos);

        // These collections must exist before loadSortApps, which fills the map and the queue.
        sortedApps = new ArrayList<>();
        unsortedApps = new ArrayList<>();
        selectedApps = new ArrayList<>();

        sortAppsByComponent = new HashMap<>();

        defaultIcon = appState.getIconCache().getFullResDefaultActivityIcon();

        // loadSortApps calls getSortApps on this manager directly, so it has to be assigned first.
        resortManager = DrawerResortManager.getInstance(this);
        // A failure while loading is swallowed; the grid still shows appInfos in whatever order it
        // had reached.
        try {
            loadSortApps();
        } catch (Exception e) {

        }

        gridView = findViewById(R.id.draggable_grid_view_pager);
        // The superclass list stays null; getCount, getItem, getView, insert and remove are
        // overridden to read and edit appInfos instead.
        gridAdapter = new AppGridAdapter(this, R.layout.draggable_grid_item, null);
        gridView.setAdapter(gridAdapter);

        gridView.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {

            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position,
                                           long id) {
                // Returning true marks the long press as consumed by this listener.
                return true;
            }
        });

        gridView.setOnRearrangeListener(
                new DraggableGridViewPager.OnRearrangeListener() {
                });

        final Button cancelBtn = findViewById(R.id.cancel);
        final Button doneBtn = findViewById(R.id.done);
        // Button text colour follows the night-mode setting read above.
        if (nightMode) {
            cancelBtn.setTextColor(Color.WHITE);
            doneBtn.setTextColor(Color.WHITE);
        } else {
            cancelBtn.setTextColor(Color.BLACK);
            doneBtn.setTextColor(Color.BLACK);
        }

        cancelBtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                DraggableGridViewPagerTestActivity.this.finish();
            }
        });
        // Done, like Cancel, only finishes the activity.
        doneBtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                DraggableGridViewPagerTestActivity.this.finish();
            }
        });
    }

    /**
     * Empties the lists and map filled during onCreate before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        sortAppsByComponent.clear();
        sortedApps.clear();
        selectedApps.clear();
        unsortedApps.clear();
        super.onDestroy();
    }

    /**
     * The data adapter
     */
    class AppGridAdapter extends ArrayAdapter {

        private int layoutResId;

        // constructor
        public AppGridAdapter(Context context, int textViewResourceId,
                              List<AppInfo> objects) {
            super(context, textViewResourceId, (List) null);
            layoutResId = textViewResourceId;
        }

        /**
         * Reads appInfos by position, so it stays in step with the grid's order.
         */
        public AppInfo getAppInfo(int pos) {
            return appInfos.get(pos);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            // Reuses the recycled view when there is one and inflates the item layout only
            // otherwise.
            if (v == null) {
                LayoutInflater vi = getLayoutInflater();
                v = vi.inflate(layoutResId, parent, false);
            }

            // With no list, the inflated view is returned without binding any app.
            if (appInfos == null) {
                return v;
            }

            AppInfo info = appInfos.get(position);
            ImageView imgv = v.findViewById(R.id.drag_image);
            TextView txtv = v.findViewById(R.id.drag_text);
            txtv.setText(info.title);

            // Each bind also recolours the item parent's own parent, which must be a FrameLayout
            // or the cast throws.
            if (nightMode) {
                txtv.setTextColor(getResources().getColor(R.color.color_dark_titie_level_1));
                ((FrameLayout) parent.getParent()).setBackgroundColor(v.getResources().getColor(R.color.color_dark_level_1));
            } else {
                txtv.setTextColor(Color.BLACK);
                ((FrameLayout) parent.getParent()).setBackgroundColor(Color.WHITE);
            }
            // A missing or recycled bitmap cannot be drawn, so the cache's full-resolution default
            // icon is shown instead.
            if (info.iconBitmap == null || info.iconBitmap.isRecycled()) {
                imgv.setImageDrawable(defaultIcon);
            } else {
                imgv.setImageBitmap(info.iconBitmap);
            }
            // The view's tag carries its AppInfo.
            v.setTag(info);
            return v;
        }

        /**
         * Edits appInfos itself, so positions used by getView and getItem follow the change.
         */
        @Override
        public void insert(Object object, int index) {
            AppInfo info = (AppInfo) object;
            appInfos.add(index, info);
        }

        @Override
        public void remove(Object object) {
            AppInfo info = (AppInfo) object;
            // Removes the first element equal to the given object.
            appInfos.remove(info);
        }

        @Override
        public int getCount() {
            // Reports zero items while appInfos is null.
            return (appInfos != null) ? appInfos.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return appInfos.get(position);
        }
    }

    /**
     * Reports the pause to the Umeng analytics agent, paired with the resume call below.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
