/*
 * Keeps the student's profile in the private SharedPreferences file "userstudent_info". One lazily
 * created shared instance also caches the profile as a StudentEntity. The cache is filled from
 * prefs when the instance is built, refilled by getUserData, replaced by saveUserData and dropped
 * by clearUserData. Most single-field getters and savers go straight to prefs without touching the
 * cache. After a single-field save, getUserData and getBaiChuanUserId can therefore return old
 * values until saveUserData runs or a new instance reloads prefs.
 */
package com.torlanex.stuimaiqu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torlanex.stuimaiqu.app.MyApplication;
import com.torlanex.stuimaiqu.entitys.StudentEntity;

public class StudentInfo {
	private static StudentInfo instance = null;
	/**
	 * Cached profile. It is null when no non-empty studentId was stored at load time, or after
	 * clearUserData.
	 */
	private StudentEntity user;

	/**
	 * Creates the instance on the first call, which reads prefs once in the constructor. Later
	 * calls return the same object unless getBaiChuanUserId has replaced it.
	 */
	public static StudentInfo getInstance() {
		if (instance == null) {
			instance = new StudentInfo();
		}
		return instance;
	}

	private StudentInfo() {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		// An absent or empty studentId, as after clearUserData, leaves the cache null. Otherwise
		// every key is read into a new entity, with defaults such as gender "3" and guestMoney "0"
		// for keys never written.
		if (TextUtils.isEmpty(sp.getString("studentId", "")))
			user = null;
		else
			user = new StudentEntity(sp.getString("studentId", "-1"),
					sp.getString("headPhoto", ""),
					sp.getString("nickName", ""), sp.getString("gender", "3"),
					sp.getString("birthday", ""), sp.getString("email", ""),
					sp.getString("selfSign", ""),
					sp.getString("alipayNumber", "-1"),
					sp.getString("weChatNumber", ""),
					sp.getString("publishid", ""),
					sp.getString("guestMoney", "0"),
					sp.getString("starLevel", "0"),
					sp.getString("baiChuanUserId", ""),
					sp.getString("longit", ""), sp.getString("latit", ""),
					sp.getString("province", ""), sp.getString("city", ""),
					sp.getString("area", ""),
					sp.getString("invitedCode", ""), sp.getInt("moneyislook", 0), sp.getInt(
							"numberFlag", 0), sp.getInt("signedFlag", 0), sp
							.getString("registerTime", ""), sp.getString(
							"myInvitedCode", ""), sp.getString("mobile", ""));

	}

	/**
	 * Unlike the constructor, this rebuilds without checking studentId, so it never returns null.
	 * With nothing saved, the entity holds studentId "-1"; after clearUserData it holds the
	 * cleared values, such as an empty studentId. The cached object itself is returned, so a
	 * caller's changes to it show in later calls.
	 */
	public StudentEntity getUserData() {
		if (user == null) {
			SharedPreferences sp = MyApplication
					.getInstance().getSharedPreferences("userstudent_info",
							Context.MODE_PRIVATE);
			user = new StudentEntity(sp.getString("studentId", "-1"),
					sp.getString("headPhoto", ""),
					sp.getString("nickName", ""), sp.getString("gender", "3"),
					sp.getString("birthday", ""), sp.getString("email", ""),
					sp.getString("selfSign", ""),
					sp.getString("alipayNumber", "-1"),
					sp.getString("weChatNumber", ""),
					sp.getString("publishid", ""),
					sp.getString("guestMoney", "0"),
					sp.getString("starLevel", "0"),
					sp.getString("baiChuanUserId", ""),
					sp.getString("longit", ""), sp.getString("latit", ""),
					sp.getString("province", ""), sp.getString("city", ""),
					sp.getString("area", ""),
					sp.getString("invitedCode", ""), 
					sp.getInt("moneyislook", 0),
					sp.getInt("numberFlag", 0), sp.getInt("signedFlag", 0), sp
							.getString("registerTime", ""), sp.getString(
							"myInvitedCode", ""), sp.getString("mobile", ""));

		}
		return user;
	}

	/** 保存用户信息到本地文件 */
	public void saveUserData(StudentEntity data) {
		// A null argument falls back to the cached entity, so passing null rewrites the cache to
		// prefs. With both null, the getter calls below throw NullPointerException.
		if (data == null)
			data = user;
		// The caller's object becomes the cache by reference, not as a copy.
		user = data;
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Entity fields that are null are stored as null. SharedPreferences treats that as
		// removing the key, so later reads fall back to their defaults.
		editor.putString("studentId", data.getStudentId());
		editor.putString("headPhoto", data.getHeadPhoto());
		editor.putString("nickName", data.getNickName());
		editor.putString("gender", data.getGender());
		editor.putString("birthday", data.getBirthday());
		editor.putString("email", data.getEmail());
		editor.putString("selfSign", data.getSelfSign());
		editor.putString("alipayNumber", data.getAlipayNumber());
		editor.putString("weChatNumber", data.getWeChatNumber());
		editor.putString("publishid", data.getPublishid());
		editor.putString("guestMoney", data.getGuestMoney());
		editor.putString("starLevel", data.getStarLevel());
		editor.putString("baiChuanUserId", data.getBaiChuanUserId());
		editor.putString("longit", data.getLongit());
		editor.putString("latit", data.getLatit());
		editor.putString("province", data.getProvince());
		editor.putString("city", data.getCity());
		editor.putString("area", data.getArea());
		editor.putString("invitedCode", data.getInvitedCode());
		// moneyislook is always reset to 0 here, whatever the entity holds; use saveMoneyIsLook to
		// change it.
		editor.putInt("moneyislook", 0);
		editor.putInt("numberFlag", data.getNumberFlag());
		editor.putInt("signedFlag", data.getSignedFlag());
		editor.putString("registerTime", data.getRegisterTime());
		editor.putString("myInvitedCode", data.getMyInvitedCode());
		editor.putString("mobile", data.getMobile());
		editor.commit();
	}

	/** 清除用户登陆信息 */
	public void clearUserData() {
		// Overwrites each key with an empty or default value instead of removing it, so later
		// reads get these stored values rather than their own defaults. For example, alipayNumber
		// then reads back "" instead of the "-1" used when building the entity.
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("studentId", "");
		editor.putString("headPhoto", "");
		editor.putString("nickName", "");
		editor.putString("gender", "3");
		editor.putString("birthday", "");
		editor.putString("email", "");
		editor.putString("selfSign", "");
		editor.putString("alipayNumber", "");
		editor.putString("weChatNumber", "");
		editor.putString("publishid", "");
		editor.putString("guestMoney", "0");
		editor.putString("starLevel", "0");
		editor.putString("baiChuanUserId", "");
		editor.putString("longit", "");
		editor.putString("latit", "");
		editor.putString("province", "");
		editor.putString("city", "");
		editor.putString("area", "");
		editor.putString("invitedCode", "");
		editor.putInt("moneyislook", 0);
		editor.putInt("numberFlag", 0);
		editor.putInt("signedFlag", 0);
		editor.putString("registerTime", "");
		editor.putString("myInvitedCode", "");
		editor.putString("mobile", "");
		editor.commit();
		// Dropping the cache makes the next getUserData rebuild from the cleared prefs.
		user = null;
	}

	/** 获取用户头像地址 */
	public String getHPhoto() {
		// Like most getters here, this reads prefs on each call rather than the cached entity, so
		// it sees values written by the single-field savers.
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		return sp.getString("headPhoto", "");
	}

	/** 获取用户钱数保密 */
	public int getMoneyisLook() {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		// Returns 0 when never saved. saveUserData and clearUserData both reset it to 0, so only
		// saveMoneyIsLook stores another value.
		return sp.getInt("moneyislook", 0);
	}

	/** 获取用户id */
	public String getId() {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		// Empty both before any save and after clearUserData.
		return sp.getString("studentId", "");
	}

	/** 获取用户星级 */
	public String getLevel() {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		// Defaults to an empty string here, while entity building defaults starLevel to "0".
		return sp.getString("starLevel", "");
	}

	/** 获取用户注册时间 */
	public String getregisttime() {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		return sp.getString("registerTime", "");
	}

	/** 获取用户手机号 */
	public String getStudentMobile() {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		return sp.getString("mobile", "");
	}

	/** 获取用户个人签名 */
	public String getSelfSign() {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		return sp.getString("selfSign", "");
	}

	/** 获取用户邮箱 */
	public String getEmail() {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		return sp.getString("email", "");
	}

	/** 获取账户余额 */
	public String getGuestMoney() {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		return sp.getString("guestMoney", "0");
	}

	/** 保存账户余额 */
	public void saveGuestMoney(String guestMoney) {

		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		// Only prefs change; the cached entity keeps its old guestMoney.
		editor.putString("guestMoney", guestMoney);
		editor.commit();

	}

	/** 获取用户名 */
	public String getStudentName() {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		return sp.getString("nickName", "");
	}

	/** 获取支付宝账户 */
	public String getAlipayNumber() {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		// Defaults to "" here, but to "-1" when the entity is built.
		return sp.getString("alipayNumber", "");
	}

	/** 获取用户性别 */
	public String getStudentSex() {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		// Returns "3" both when nothing is stored and after clearUserData, which writes that same
		// value.
		return sp.getString("gender", "3");
	}

	/** 获取用户出生日期 */
	public String getBirthday() {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		return sp.getString("birthday", "");
	}

	/** 获取发布人的编号 */
	public String getPublishId() {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		return sp.getString("publishid", "");
	}

	/** 获取百川id */
	public String getBaiChuanUserId() {
		// Reads the cached entity, not prefs. With no cache, the singleton is replaced by a
		// freshly loaded instance for later getInstance calls, and this call returns an empty
		// string.
		if (user == null)
			instance = new StudentInfo();
		return user == null ? "" : user.getBaiChuanUserId();
	}

	/** 获取我的邀请码 */
	public String getInvitedCode() {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		// Reads the myInvitedCode key, not invitedCode.
		return sp.getString("myInvitedCode", "");
	}

	/**
	 * This and each saver below write one key and commit it synchronously; the cached entity is
	 * left unchanged.
	 */
	public void saveHeadPhoto(String headurl) {

		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putString("headPhoto", headurl);
		editor.commit();

	}
	public void saveAlipayNumber(String alipayNumber) {

		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putString("alipayNumber", alipayNumber);
		editor.commit();

	}
	public void saveSelfSign(String selfSign) {

		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putString("selfSign", selfSign);
		editor.commit();

	}
	/**
	 * This is the only way to keep a moneyislook other than 0, since saveUserData resets it. Call
	 * it after any saveUserData for the value to remain.
	 */
	public void saveMoneyIsLook(int islook) {

		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putInt("moneyislook", islook);
		editor.commit();

	}
	public void saveEmail(String email) {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("email", email);
		editor.commit();
	}
	public void saveNickName(String nickName) {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("nickName", nickName);
		editor.commit();
	}
	public void saveBirthday(String birthday) {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("birthday", birthday);
		editor.commit();
	}
	public void saveSex(String sex) {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("userstudent_info",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("gender", sex);
		editor.commit();
	}
}
