/*
 * Stores question records in the cache table of info.db as four text columns: id, filepath,
 * subname and topictype. The constructor opens one writable database through SQLiteHelper and
 * every method uses that connection until dbClose; calls after dbClose fail. Reads return either
 * maps keyed by column name or Topic.BankList objects, and writes bind ids as query arguments.
 */
package com.zalsatra.study.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalsatra.study.bean.Topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CacheUtils {
	private SQLiteHelper helper;
	private SQLiteDatabase db = null;
	private String t_name = "cache";
	
	/**
	* 初始化
	* @param context
	*/
	public CacheUtils(Context context){
		helper = new SQLiteHelper(context);
		// The first call creates info.db and runs SQLiteHelper.onCreate, which builds the cache
		// table before any insert or query runs.
		db = helper.getWritableDatabase();
	}

	/**
	 * 加入一条收藏信息
	 * @param id   题目ID
	 * @param filepath  文件路径
	 * @param subname 科目名称
	 * @param topictype 题目类型 （单选、双选）
	 */
	public void add(String id,String filepath,String subname,String topictype){
		ContentValues cv = new ContentValues();
		cv.put("id", id);
		cv.put("filepath", filepath);
		cv.put("subname", subname);
		cv.put("topictype",topictype);
		// The table has no key or unique constraint, so adding the same id twice stores two rows,
		// and searchByID then returns both.
		db.insert(t_name, null, cv);
	}
	
	/**
	 * 删除一条记录
	 * @param id 
	 */
	public void del(String id){
		// The id is passed as a bound argument to the placeholder instead of being joined into the
		// SQL text.
		String whereClauses = "id=?";
		String [] whereArgs = {
				id
		};
		db.delete(t_name, whereClauses, whereArgs);
	}
	
	public void del(){
		// A null where clause deletes every row in the table.
		db.delete(t_name, null, null);
	}
	
	/**
	 * 根据ID 查找信息
	 * @param id
	 * @return
	 */
	public ArrayList<HashMap<String, String>> searchByID(String id){
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		String whereClause = "id=?";
		String [] whereArgs = {id};
		// Null columns selects all columns; rows come back in no specified order.
		Cursor cursor = db.query(t_name, null, whereClause, whereArgs, null, null,null);
		// If nothing matches, the loop never runs and an empty list is returned, not null.
		while(cursor.moveToNext()){
			HashMap<String, String> map = new HashMap<String,String>();
			String _id = cursor.getString(cursor.getColumnIndex("id"));
			String filepath = cursor.getString(cursor.getColumnIndex("filepath"));
			String subname = cursor.getString(cursor.getColumnIndex("subname"));
			String topictype = cursor.getString(cursor.getColumnIndex("topictype"));
			map.put("id", _id);
			map.put("filepath", filepath);
			map.put("subname", subname);
			map.put("topictype", topictype);
			list.add(map);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * 查找所有
	 * @return
	 */
	public ArrayList<HashMap<String, String>> searchAll(){
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		Cursor cursor = db.query(t_name, null, null, null, null, null,null);
		while(cursor.moveToNext()){
			HashMap<String, String> map = new HashMap<String,String>();
			String _id = cursor.getString(cursor.getColumnIndex("id"));
			String filepath = cursor.getString(cursor.getColumnIndex("filepath"));
			String subname = cursor.getString(cursor.getColumnIndex("subname"));
			String topictype = cursor.getString(cursor.getColumnIndex("topictype"));
			map.put("id", _id);
			map.put("filepath", filepath);
			map.put("subname", subname);
			map.put("topictype", topictype);
			list.add(map);
		}
		cursor.close();
		return list;
	}
	
	public List<Topic.BankList> searchAlltoList(){
		List<Topic.BankList> list = new ArrayList<Topic.BankList>();
		Cursor cursor = db.query(t_name, null, null, null, null, null,null);
		while(cursor.moveToNext()){
			Topic.BankList bank = new Topic.BankList();
			String _id = cursor.getString(cursor.getColumnIndex("id"));
			String filepath = cursor.getString(cursor.getColumnIndex("filepath"));
			String subname = cursor.getString(cursor.getColumnIndex("subname"));
			String topictype = cursor.getString(cursor.getColumnIndex("topictype"));
			bank.setId(_id);
			bank.setFilepath(filepath);
			// The subname column fills the bean's questionstem field, so the stored subject text
			// shows up as the question stem.
			bank.setQuestionstem(subname);
			bank.setTopictype(topictype);
			list.add(bank);
		}
		cursor.close();
		return list;
	}
	/**
	 * 根据ID 修改标题
	 * @param id 
	 */
	public void update(String id,String subname){
		ContentValues cv = new ContentValues();
		cv.put("subname", subname);
		String whereClause = "id=?";
		String [] whereArgs = {id};
		// Changes only subname, on every row with this id; if no row matches, nothing changes.
		db.update(t_name, cv, whereClause, whereArgs);
	}
	/**
	 * 关闭数据库
	 */
	public void dbClose(){
		db.close();
	}
}
