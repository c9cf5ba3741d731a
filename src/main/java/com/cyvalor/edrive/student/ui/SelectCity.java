/*
 * Lets the student pick a city, either from twelve fixed city buttons or from a full list read
 * from an SQLite file on external storage. initViews starts a CityLoadTask thread. loadCities
 * reads every province and calls loadCitiesByProvince for each one, which adds cities that have
 * not been seen yet and gives each an index letter. The list is then sorted with
 * CityIndexComparator, saved through DbHelper, and uiHandler is sent msgSuccess. showCityList
 * builds the letter bar and the list adapter from cityList. Picking a city stores it in
 * AppState.city and the "mCity" preference and closes the screen, while copyDatabaseIfMissing
 * copies the bundled asset to dbDir when the file is missing.
 */
package com.cyvalor.edrive.student.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvalor.edrive.student.BaseActivity;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.api.DbHelper;
import com.cyvalor.edrive.student.entity.CityInfo;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.PinyinUtils;
import com.cyvalor.edrive.student.support.PreferenceUtils;
import com.cyvalor.edrive.student.view.LetterLocationListView;
import com.cyvalor.edrive.student.view.MyProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择学员所在的城市
 * 
 */
@ContentView(R.layout.select_city)
public class SelectCity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Filled by the loading methods and read by showCityList and onItemClick, where a list
	 * position is used directly as an index into it.
	 */
	List<CityInfo> cityList;
	/**
	 * Its empty starting value serves as the type template for toArray in collectIndexLetters.
	 */
	String[] letters = new String[] {};
	/**
	 * Used as a set of city names already added, so the first row seen for a name is kept and
	 * later rows with the same name are skipped.
	 */
	Map<String, String> cityNames;
	private LetterChangedListener letterTouchListener;
	private CityListAdapter cityAdapter;
	MyProgressDialog progressDialog;

	SelectCityHandler uiHandler; // 界面处理器

	@ViewInject(R.id.title)
	private RelativeLayout titleLayout;

	@ViewInject(R.id.title_txt)
	private TextView titleView;

	@ViewInject(R.id.beijing_city)
	private TextView beijingView;

	@ViewInject(R.id.shanghai_city)
	private TextView shanghaiView;

	@ViewInject(R.id.guangzhou_city)
	private TextView guangzhouView;

	@ViewInject(R.id.shenzhen_city)
	private TextView shenzhenView;

	@ViewInject(R.id.chengdu_city)
	private TextView chengduView;

	@ViewInject(R.id.chongqing_city)
	private TextView chongqingView;

	@ViewInject(R.id.xian_city)
	private TextView xianView;

	@ViewInject(R.id.tianjin_city)
	private TextView tianjinView;

	@ViewInject(R.id.hangzhou_city)
	private TextView hangzhouView;

	@ViewInject(R.id.shenyang_city)
	private TextView shenyangView;

	@ViewInject(R.id.changsha_city)
	private TextView changshaView;

	@ViewInject(R.id.xiamen_city)
	private TextView xiamenView;

	@ViewInject(R.id.city_list)
	ListView cityListView;

	@ViewInject(R.id.letter)
	private LetterLocationListView letterListView;

	/**
	 * These three codes are sent to uiHandler and must stay distinct from each other.
	 */
	final int msgLoading = 1;

	final int msgHideProgress = 2;

	final int msgSuccess = 3;

	private String dbDir;
	/**
	 * Used both as the file name under dbDir and as the asset name that copyDatabaseIfMissing
	 * opens.
	 */
	final String dbName = "ChinaCity.db";

	String currentCity;

	/** 按下某个城市 */
	private void selectCity(String city) {
		// Updates the in-memory city and the persisted "mCity" value before closing, so both show
		// the same choice.
		AppState.city = city;
		PreferenceUtils.putString("mCity", city);
		finishActivity();
	}

	private String getIndexLetter(String city) {
		// Converts only the first character to pinyin and keeps its first letter in upper case; an
		// empty city would throw here, which is why the caller checks for emptiness first.
		String pinyin = PinyinUtils.toPinyin(city.substring(0, 1));
		return pinyin.substring(0, 1).toUpperCase();
	}

	/**
	 * Joins the decimal char codes of every character and parses the result: "AB" gives "6566",
	 * which is 6566. Five ASCII letters such as "ABCDE" give "6566676869", which is above the int
	 * maximum, so parseInt throws NumberFormatException.
	 */
	final int toCodeNumber(String text) {
		char[] buffer = text.toCharArray();
		StringBuilder builder = new StringBuilder();
		for (char c : buffer) {
			builder.append((int) c);
		}
		return Integer.parseInt(builder.toString());
	}

	private void initViews() {
		titleView.setText("选择城市");
		// The path ends with a separator, so dbDir + dbName gives the full database path.
		dbDir = Environment.getExternalStorageDirectory() + File.separator
				+ "SampleCorp/EDrive/Cache/";// 数据库文件所在的父目录
		cityList = new ArrayList<CityInfo>();
		cityNames = new HashMap<String, String>();
		progressDialog = new MyProgressDialog(this);
		uiHandler = new SelectCityHandler(this);
		cityListView.setOnItemClickListener(this);
		// Loading runs on another thread, so cityList is still empty when initViews returns.
		loadCitiesAsync(); // 异步方式加载数据库
		layoutViews();
	}

	private void layoutViews() {
		AppUtils.setLinearLayoutParams(titleLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				AppState.screenHeight / 11, 0, 0, 0, 0);
		// All sizes use integer division; on a 1080x1920 screen each button is 1080/15*4 = 288
		// wide and 1920/20 = 96 high, with a left margin of 1080/5/4 = 54 and a top margin of
		// 1920/60 = 32.
		int textWidth = (AppState.screenWidth.intValue() / 15) * 4;
		int textHeight = AppState.screenHeight / 20;
		int marginLeft = AppState.screenWidth.intValue() / 5 / 4;
		int marginTop = AppState.screenHeight / 60;
		AppUtils.setLinearLayoutParams(beijingView, textWidth, textHeight, marginLeft,
				marginTop, 0, 0);
		AppUtils.setLinearLayoutParams(shanghaiView, textWidth, textHeight, marginLeft,
				marginTop, 0, 0);
		AppUtils.setLinearLayoutParams(guangzhouView, textWidth, textHeight, marginLeft,
				marginTop, 0, 0);
		AppUtils.setLinearLayoutParams(shenzhenView, textWidth, textHeight, marginLeft,
				marginTop, 0, 0);
		AppUtils.setLinearLayoutParams(chengduView, textWidth, textHeight, marginLeft,
				marginTop, 0, 0);
		AppUtils.setLinearLayoutParams(chongqingView, textWidth, textHeight, marginLeft,
				marginTop, 0, 0);
		AppUtils.setLinearLayoutParams(xianView, textWidth, textHeight, marginLeft,
				marginTop, 0, 0);
		AppUtils.setLinearLayoutParams(tianjinView, textWidth, textHeight, marginLeft,
				marginTop, 0, 0);
		AppUtils.setLinearLayoutParams(hangzhouView, textWidth, textHeight, marginLeft,
				marginTop, 0, 0);
		AppUtils.setLinearLayoutParams(shenyangView, textWidth, textHeight, marginLeft,
				marginTop, 0, 0);
		AppUtils.setLinearLayoutParams(changshaView, textWidth, textHeight, marginLeft,
				marginTop, 0, 0);
		AppUtils.setLinearLayoutParams(xiamenView, textWidth, textHeight, marginLeft,
				marginTop, 0, 0);

		// The letter bar takes a twelfth of the screen width, for example 90 px on a 1080 px
		// screen, and fills the height against the right edge.
		AppUtils.setRelativeLayoutParams(letterListView,
				AppState.screenWidth.intValue() / 12, ViewGroup.LayoutParams.MATCH_PARENT,
				0, 0, 0, 0, RelativeLayout.ALIGN_PARENT_RIGHT);
	}

	// 在子线程中异步加载数据库
	private void loadCitiesAsync() {
		Thread thread = new Thread(new CityLoadTask(this));
		thread.start();
	}

	/**
	 * 显示城市结果
	 */
	final void showCityList() {
		// Must run before setData, because it builds the letters array that the bar shows.
		collectIndexLetters();
		letterListView.setData(letters);
		// 字母漫游监听器
		letterTouchListener = new LetterChangedListener(this);
		letterListView.setOnTouchingLetterChangedListener(letterTouchListener);
		uiHandler.sendEmptyMessage(msgHideProgress);
		cityAdapter = new CityListAdapter(this);
		cityListView.setAdapter(cityAdapter);
		// The letter bar becomes visible only once the list data and adapter are ready.
		letterListView.setVisibility(View.VISIBLE);
	}

	private void collectIndexLetters() {
		String indexLetter = "";
		List<String> letterList = new ArrayList<String>();
		Map<String, String> letterMap = new HashMap<String, String>();
		for (CityInfo info : cityList) {
			// Cities with no index, which happens when the city name is empty, are grouped under
			// "#".
			indexLetter = info.getIndexes() == null ? "#" : info.getIndexes();
			if (!letterMap.containsKey(indexLetter)) {
				letterList.add(indexLetter);
				letterMap.put(indexLetter, indexLetter);
			}
		}
		// Letters appear in the order they first occur in cityList, so once cityList is sorted the
		// bar follows the list order.
		letters = letterList.toArray(letters);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectCity(cityList.get(position).getCity());
	}

	// 加载某个省份的城市
	public void loadCitiesByProvince(String[] provinceNames) {
		String dbPath = dbDir + dbName;
		// Each province call opens and closes its own connection, while loadCities keeps its own
		// connection open for the province cursor.
		SQLiteDatabase cityDb = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		String sql = "select * from china_city_code where province = ?";
		// The array supplies the value for the single ? placeholder, so it must hold exactly one
		// province name.
		Cursor cursor = cityDb.rawQuery(sql, provinceNames);
		CityInfo info;
		String province, city, county, cityCode;
		while (cursor.moveToNext()) {
			province = cursor.getString(cursor.getColumnIndex("province"));
			city = cursor.getString(cursor.getColumnIndex("city"));
			county = cursor.getString(cursor.getColumnIndex("county"));
			cityCode = cursor.getString(cursor.getColumnIndex("code"));
			if(!cityNames.containsKey(city)){
				info = new CityInfo();
				info.setCity(city);
				info.setProvince(province);
				info.setCode(cityCode);
				info.setCounty(county);
				if (!TextUtils.isEmpty(info.getCity())) {
					// 以“长”“重”开头的城市索引固定为C
					if (info.getCity().startsWith("长")||info.getCity().startsWith("重")) {
						info.setIndexes("C");
					} else {
						info.setIndexes(getIndexLetter(info.getCity()));
					}
				}
				// Cities with empty names are still added, with no index, and collectIndexLetters
				// later places them under "#".
				cityList.add(info);
				cityNames.put(city, city);
			}
		}
		cursor.close();
		cityDb.close();
	}
	
	public boolean copyDatabaseIfMissing() {
		// Returns true when the file already exists or the copy finishes, and false when external
		// storage is not mounted or an IOException happens.
		boolean success = false;
		String dbPath = dbDir + dbName;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File theDir = new File(dbDir);// 数据库所在目录
			if (!theDir.exists()) {
				theDir.mkdirs(); // 创建目录
			}

			File cityDbFile = new File(dbPath);
			if (cityDbFile.exists()) { // 数据库文件存在
				success = true;
			} else {
				try (InputStream inputStream = getResources().getAssets()
							.open(dbName);
						OutputStream outputStream = new FileOutputStream(dbPath)) {
					cityDbFile.createNewFile();
					byte[] buffer = new byte[1024];
					int length = 0;
					// read returns -1 at the end of the stream, which ends the loop, and each pass
					// writes only the bytes that were actually read.
					while ((length = inputStream.read(buffer)) > 0) {
						outputStream.write(buffer, 0, length);
					}
					outputStream.flush();
					outputStream.close();
					inputStream.close();
					success = true;
				} catch (IOException e) {
					// The partly written file is removed so that a later existence check does not
					// treat it as a ready database.
					cityDbFile.delete();
					e.printStackTrace();
				}
			}

		}
		return success;
	}

	// 加载全国城市
	public void loadCities() {
		String dbPath = dbDir + dbName;
		// 数据库文件不存在,城市界面提示:"很抱歉,数据异常"
		if (!new File(dbPath).exists()) {
			uiHandler.sendEmptyMessage(msgHideProgress);
			AppUtils.showToast(this, "很抱歉,数据异常", Toast.LENGTH_SHORT);
		} else {
			SQLiteDatabase cityDb = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.OPEN_READWRITE);
			String sql = "select * from china_provinces_code";
			Cursor cursor = cityDb.rawQuery(sql, null);
			String province;
			while (cursor.moveToNext()) {
				province = cursor.getString(cursor.getColumnIndex("name"));
				//按省份获取该省份下的城市的数据
				if (province != null) {
					loadCitiesByProvince(new String[] { province });
				}
			}
			cursor.close();
			cityDb.close();
			// 按索引字母排序
			if (cityList != null && cityList.size() > 0) {
				// Sorting before saving and before the success message means the saved order, the
				// list order and the letter order all match.
				Collections.sort(cityList, new CityIndexComparator(this));
				//排完序之后存储数据
				DbHelper.saveCities(this, cityList);
				uiHandler.sendEmptyMessage(msgSuccess);
			} else {
				// When no city was loaded, the progress is hidden instead of sending msgSuccess.
				uiHandler.sendEmptyMessage(msgHideProgress);
				AppUtils.showToast(this, "数据异常", Toast.LENGTH_SHORT);
			}
		}
	}

	@OnClick(R.id.back)
	public void backClick(View view) {
		finishActivity();
	}

	@OnClick(R.id.beijing_city)
	public void beijingClick(View view) {
		selectCity("北京");
	}

	@OnClick(R.id.shenzhen_city)
	public void shenzhenClick(View view) {
		selectCity("深圳");
	}

	@OnClick(R.id.shanghai_city)
	public void shanghaiClick(View view) {
		selectCity("上海");
	}

	@OnClick(R.id.guangzhou_city)
	public void guangzhouClick(View view) {
		selectCity("广州");
	}

	@OnClick(R.id.chengdu_city)
	public void chengduClick(View view) {
		selectCity("成都");
	}

	@OnClick(R.id.chongqing_city)
	public void chongqingClick(View view) {
		selectCity("重庆");
	}

	@OnClick(R.id.xian_city)
	public void xianClick(View view) {
		selectCity("西安");
	}

	@OnClick(R.id.tianjin_city)
	public void tianjinClick(View view) {
		selectCity("天津");
	}

	@OnClick(R.id.hangzhou_city)
	public void hangzhouClick(View view) {
		selectCity("杭州");
	}

	@OnClick(R.id.shenyang_city)
	public void shenyangClick(View view) {
		selectCity("沈阳");
	}

	@OnClick(R.id.changsha_city)
	public void changshaClick(View view) {
		selectCity("长沙");
	}

	@OnClick(R.id.xiamen_city)
	public void xiamenClick(View view) {
		selectCity("厦门");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initViews();
	}
}
