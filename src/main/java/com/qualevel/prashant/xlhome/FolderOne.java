/*
 * Shows the saved shortcuts as a list in their own activity. Tapping a row launches that package
 * and closes the folder, and a long press offers a remove action. The list is rebuilt from Apps on
 * creation, on every resume and after each removal, so init must create apps before initListView
 * runs. Each row's icon and label come from the launcher entry that Apps matches to the stored
 * package name.
 */
package com.qualevel.prashant.xlhome;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.Set;

public class FolderOne extends AppCompatActivity {
    ListView listView;
    MyListAdapter adapter;
    Apps apps;
    ArrayList<ListData> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.AnimationMove);
        setContentView(R.layout.folder_one);
        init();
    }

    /**
     * Both listeners read rows from the adapter by position, and they are installed before
     * initListView fills it.
     */
    private void init() {
        apps=new Apps(this);
        listView=(ListView)findViewById(R.id.listView2);
        arrayList=new ArrayList<>();
        adapter=new MyListAdapter(this,arrayList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String pkg=adapter.getItem(position).pkg;
                // getLaunchIntentForPackage returns null for a package with no launcher intent; the
                // tap then does nothing.
                Intent intent=getPackageManager().getLaunchIntentForPackage(pkg);
                if(intent==null) return;
                startActivity(intent);
                // finish removes the folder from the back stack once the chosen app has been
                // started.
                finish();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showPopup(view,adapter.getItem(position).pkg);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        initListView();
    }

    /**
     * Opens grid_menu anchored to the pressed row, and only item_remove acts. pkg is final so the
     * listener can capture it.
     */
    private void showPopup(View view,final  String pkg) {
        PopupMenu popup=new PopupMenu(this,view);
        popup.getMenuInflater().inflate(R.menu.grid_menu,popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.item_remove:
                        removeItem(pkg);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        popup.show();
    }

    private void initListView() {
        // Clearing first stops repeated calls from onCreate, onResume and removeItem from stacking
        // duplicate rows.
        adapter.clear();
        Drawable icon;
        String label,pkg;
        Set<String > shortcuts=apps.getAllShortcuts();
        // With no stored shortcuts a single placeholder row is shown. Its pkg is a real package
        // string, so tapping it launches that package if it has a launch intent.
        if(shortcuts.size()==0||shortcuts==null){
            ListData listData=new ListData(
                    ContextCompat.getDrawable(this, R.drawable.img1),"No Shortcut Added","com.android.dialer"
            );
            adapter.add(listData);
            adapter.notifyDataSetChanged();
        }
        else {
            for (String p : shortcuts) {
                // getDetail would return the first app for an absent p, but getAllShortcuts has
                // already limited the set to packages in the list.
                ResolveInfo ri = apps.getDetail(p);
                icon = ri.loadIcon(getPackageManager());
                label = ri.loadLabel(getPackageManager()).toString();
                // pkg is taken from the matched entry rather than from p, so the row launches
                // whatever getDetail returned.
                pkg = ri.activityInfo.packageName;
                ListData listData=new ListData(icon,label,pkg);
                adapter.add(listData);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void removeItem(String pkg){
        apps.removeShortcut(pkg);
        // Rebuilding right after removal makes the row disappear at once.
        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume also rebuilds, the list picks up shortcuts added while this activity
        // was paused.
        initListView();
    }
}
