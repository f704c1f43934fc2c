/*
 * Hosts three tab fragments (home, service, my) in one container and switches among them with a
 * radio group. Switching shows one fragment and hides the others, so each keeps its state while
 * hidden. An update check also starts on creation.
 */
package com.torlanex.stuimaiqu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.fragement.HomeFrgement;
import com.torlanex.stuimaiqu.fragement.MyFrgement;
import com.torlanex.stuimaiqu.fragement.ServiceFrgement;
import com.torlanex.stuimaiqu.utils.UpdateManager;

/**
 * 主界面：首页、服务、我的 三个标签
 */
public class MainActivity extends BaseActivity {
    /**
     * Fragment tags in tab order. Index i here, in fragments and in showTab(i) all refer to the
     * same tab.
     */
    private static final String[] TAGS = {"home", "service", "my"};

    /**
     * Filled in initView either from the manager's restored fragments or with new instances.
     * showTab reads it on every switch.
     */
    private Fragment[] fragments = new Fragment[3];
    private RadioGroup rg_main_tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        // 后台检测更新
        new UpdateManager(this).checkUpdate(0);
    }

    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        // Fragments the manager restored after a recreation are reused, not added twice.
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
        // The three fragments are added in one transaction, so checking the home tag alone tells a
        // first start from a restore.
        if (fragments[0] == null) {
            // 首次进入：加入三个标签页，只显示首页
            fragments[0] = new HomeFrgement();
            fragments[1] = new ServiceFrgement();
            fragments[2] = new MyFrgement();
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < TAGS.length; i++) {
                ft.add(R.id.layout_main_content, fragments[i], TAGS[i]);
                if (i != 0) {
                    // Only the home fragment stays visible at first.
                    ft.hide(fragments[i]);
                }
            }
            ft.commit();
        }
        rg_main_tab = (RadioGroup) findViewById(R.id.rg_main_tab);
        rg_main_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids not listed leave the shown tab unchanged.
                switch (checkedId) {
                    case R.id.rb_main_home:
                        showTab(0);
                        break;
                    case R.id.rb_main_service:
                        showTab(1);
                        break;
                    case R.id.rb_main_my:
                        showTab(2);
                        break;
                }
            }
        });
    }

    /**
     * 显示第index个标签，隐藏其余
     */
    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Every tab is touched on each switch, so the previously visible one is hidden without
        // tracking which it was.
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
        }
        ft.commit();
    }
}
