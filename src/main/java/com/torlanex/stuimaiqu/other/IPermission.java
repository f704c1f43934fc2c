/*
 * Two callbacks: onGranted takes nothing, onDenied receives a list of permission strings.
 */
package com.torlanex.stuimaiqu.other;

import java.util.List;

  //使用权限的回调

public interface IPermission {

	void onGranted();


	void onDenied(List<String> deniedPermissions);
}
