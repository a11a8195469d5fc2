/*
 * Queries the package manager for launcher activities, keeps them sorted by label, and returns
 * them by position or by package name. It also stores a set of shortcut package names in private
 * preferences. The constructor runs the query once, and refresh runs it again. Each query rebuilds
 * allSet, which the shortcut reads use to drop packages that are no longer found.
 */
package com.qualevel.prashant.xlhome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Apps {

	/**
	 * KEY_SP names the private preferences file, and KEY_SHORTCUT is the only key written to it,
	 * holding a string set of package names.
	 */
	public static final String KEY_SP = "apps101", KEY_SHORTCUT = "shortcut";
	Context context;
	Intent intent;
	List<ResolveInfo> list;
	PackageManager packageManager;
	SharedPreferences sp;
	/**
	 * Holds one package name per package in list, even when a package has several launcher
	 * activities.
	 */
	Set<String> allSet;

	public Apps(Context context) {
		this.context = context;
		sp=context.getSharedPreferences(KEY_SP, Context.MODE_PRIVATE);
		intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		packageManager = context.getPackageManager();
		fetchApps();
	}

	private void fetchApps() {

		list = packageManager.queryIntentActivities(intent, 0);
        allSet=new HashSet<>();
		// sorting the application list
		Collections.sort(list, new Comparator<ResolveInfo>() {
			@Override
			public int compare(ResolveInfo ri1, ResolveInfo ri2) {
				// Labels compare case-sensitively, so "Zebra" sorts before "apple" because
				// uppercase letters have lower code points.
				return ri1
						.loadLabel(packageManager)
						.toString()
						.compareTo(
								ri2.loadLabel(packageManager).toString());
			}
		});
		for (ResolveInfo res : list) {
			allSet.add(res.activityInfo.packageName);
		}

	}

	public List<ResolveInfo> getAll() {
		return list;
	}
	/**
	 * Returns the last sorted entry whose package matches pkg, since the loop never breaks. If
	 * none matches, it falls back to the first entry, and list.get(0) throws when the list is
	 * empty.
	 */
	public ResolveInfo getDetail(String pkg){
		ResolveInfo res=null;
		for(ResolveInfo ri:list){
			if(ri.activityInfo.packageName.equals(pkg)){
				res=ri;
			}
		}
		if(res==null){
			res=list.get(0);
		}
		return res;
	}

	public ResolveInfo getAtAppPosition(int position) {
		return list.get(position);
	}

	public SharedPreferences getSp(){
		return sp;
	}

	public int getCount() {
		return list.size();
	}

	public Drawable getIconAtPosition(int position) {
		return list.get(position).loadIcon(packageManager);
	}

	public String getLabelAtPosition(int position) {
		return list.get(position).loadLabel(packageManager)
				.toString();
	}

	public String getPkgAtPosition(int position) {
		return list.get(position).activityInfo.packageName;
	}

	public void refresh() {
		fetchApps();
	}

	public void addShortcut(String packageName){
		SharedPreferences.Editor editor=sp.edit();
		// clear removes every key in the file before the put, so after commit the file holds only
		// the shortcut set.
		editor.clear();
		Set<String> pkgSet=sp.getStringSet(KEY_SHORTCUT,new HashSet<String >());
		pkgSet.add(packageName);
		editor.putStringSet(KEY_SHORTCUT,pkgSet);
		editor.commit();
		Toast.makeText(context,"Shortcut added successfully.",Toast.LENGTH_SHORT).show();
	}

	public Set<String> getAllShortcuts(){
		filterShortcuts();
		Set<String> set=sp.getStringSet(KEY_SHORTCUT,new HashSet<String>());
		SharedPreferences.Editor editor=sp.edit();
		editor.clear();
		// Keeps only packages found by the last fetchApps, e.g. a stored {a, b} with only a
		// installed becomes {a}.
		set.retainAll(allSet);
		editor.putStringSet(KEY_SHORTCUT,set);
		editor.commit();
		return set;
	}

	/**
	 * Writes back the stored set limited to allSet. getAllShortcuts calls it and then applies the
	 * same filter to what it reads back.
	 */
	public void filterShortcuts(){
		Set<String> set=sp.getStringSet(KEY_SHORTCUT,new HashSet<String>());
		set.retainAll(allSet);
		SharedPreferences.Editor editor=sp.edit();
		editor.clear();
		editor.putStringSet(KEY_SHORTCUT,set);
		editor.commit();
	}

	public void removeShortcut(String packageName) {
		Set<String > set=sp.getStringSet(KEY_SHORTCUT,new HashSet<String>()
		);
		// Removing a name that is not stored leaves the set unchanged, but the set is still
		// written and the toast still shown.
		set.remove(packageName);
		SharedPreferences.Editor editor=sp.edit();
		editor.clear();
		editor.putStringSet(KEY_SHORTCUT,set);
		editor.commit();
		Toast.makeText(context,"Shortcut Removed",Toast.LENGTH_SHORT).show();
	}
}
