package com.bravavia.game;

import static com.bravavia.app.ScreenSteps.click;
import static com.bravavia.app.ScreenSteps.idle;
import static com.bravavia.app.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavia.app.ScreenSteps;
import com.bravavia.app.StartTest;
import com.bravavia.app.activity.MainActivity;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.bizdownload.DownloadController;
import com.bravavia.bizdownload.core.DownloadTask;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.widget.CustomGifHeader;
import com.bravavia.game.activity.GameDetailActivity;
import com.bravavia.game.activity.NewApkDownloadManagerActivity;
import com.bravavia.game.activity.NewSearchActivity;
import com.bravavia.game.view.impl.GameFragment;
import com.bravavia.standin.StandInServer;
import com.bravavia.standin.StandInState;
import com.bravavia.standin.StandInState.Account;
import com.bravavia.standin.StandInState.Game;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The game centre (discover tab, game detail with its download and welfare task, search) and the
 * download manager, against the backend stand-in's game endpoints. The stand-in's state and the
 * download table live for the whole JVM, so every test uses its own games and account.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    private static int seq = (int) (System.nanoTime() % 90000);

    private final StandInState state = StandInServer.state();

    @Before
    public void storageAndPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // DownloadController.FILE_PATH was fixed by the first test of this JVM: this test's external
        // storage is that same folder (as on a device), and FileProvider forgets earlier tests' roots.
        String root = DownloadController.FILE_PATH.substring(0,
                DownloadController.FILE_PATH.length() - DownloadController.DOWNLOAD_FLOADER_NAME.length());
        ShadowEnvironment.setExternalStorageDirectory(new File(root).toPath());
        forgetFileProviderRoots();
        for (String dir : new String[]{Environment.getExternalStorageDirectory().getPath(),
                Environment.getDataDirectory().getPath(), DownloadController.FILE_PATH}) {
            ShadowStatFs.registerStats(dir, 100_000, 90_000, 90_000);
        }
    }

    @Test
    public void discoverTabListsTopicGamesAndOpensTheDetail() throws Exception {
        Game game = state.addGame("三国" + next(), "com.example.sg" + seq, "策略" + seq);
        signIn(phone(), "pass1234");
        CCSPUtil.put(RuntimeEnvironment.getApplication(), "channelNeedDiscover", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        FragmentPagerAdapter pages = (FragmentPagerAdapter) main.fragmentViewPager.getAdapter();
        int index = -1;
        for (int i = 0; i < pages.getCount(); i++) {
            if (pages.getItem(i) instanceof GameFragment) {
                index = i;
            }
        }
        assertTrue("no discover tab", index >= 0);
        main.fragmentViewPager.setCurrentItem(index);
        idle();
        // The topic of this game is the type's row (row 0 is the banner header).
        RecyclerView topics = (RecyclerView) pages.getItem(index).getView().findViewById(R.id.recyclerView);
        List<String> types = new ArrayList<>();
        for (Game g : state.games()) {
            if (!types.contains(g.type)) {
                types.add(g.type);
            }
        }
        waitFor(() -> topics.getAdapter().getItemCount() > types.size());
        topics.scrollToPosition(types.indexOf(game.type) + 1);
        waitFor(() -> shown(main, game.name) != null);
        assertNotNull(shown(main, game.type));

        clickRow(main, game.name);
        Intent detail = started(main, GameDetailActivity.class);
        assertEquals(game.gameId, detail.getIntExtra(GameDetailActivity.APK_ID_TAG, -1));
    }

    @Test
    public void detailDownloadsAfterTheNotWifiQuestionAndOffersInstall() throws Exception {
        Game game = state.addGame("星际" + next(), "com.example.star" + seq, "动作");
        GameDetailActivity detail = openDetail(game, -1);
        assertNotNull(shown(detail, game.name));

        click(detail.findViewById(R.id.button_download));
        clickDialogOk(detail);
        waitFor(() -> "安装".equals(((TextView) detail.findViewById(R.id.button_open_apk)).getText().toString())
                && detail.findViewById(R.id.button_open_apk).isShown());

        File apk = new File(DownloadController.FILE_PATH, game.packageName + ".apk");
        assertEquals(64 * 1024, apk.length());
        DownloadTask task = DownloadController.getInstance(detail).queryById(game.gameId);
        assertEquals("3", task.getDownloadState());
        assertTrue(StandInServer.get().requestLog().contains("POST /hsz/platform/post/gameDownReport"));
    }

    @Test
    public void detailWithMoreThanFiveScreenshotsShowsTheFirstFive() throws Exception {
        Game game = state.addGame("画册" + next(), "com.example.album" + seq, "动作");
        game.screenshots = 6;
        GameDetailActivity detail = openDetail(game, -1);
        assertNotNull(shown(detail, game.name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imageView_preview5_layout).getVisibility());
    }

    @Test
    public void failedDownloadSaysSoAndLeavesNoFinishedFile() throws Exception {
        Game game = state.addGame("断线" + next(), "com.example.broken" + seq, "动作");
        // The game's APK address answers nothing (nothing listens on port 1).
        game.downloadUrl = "http://127.0.0.1:1/broken.apk";
        GameDetailActivity detail = openDetail(game, -1);

        click(detail.findViewById(R.id.button_download));
        clickDialogOk(detail);
        waitFor(() -> "下载失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        DownloadTask task = DownloadController.getInstance(detail).queryById(game.gameId);
        assertTrue(task == null || !"3".equals(task.getDownloadState()));
        assertTrue(DownloadController.getInstance(detail).getDownloaders().get(game.packageName) == null);
        assertTrue(detail.findViewById(R.id.button_open_apk).getVisibility() != View.VISIBLE);
    }

    @Test
    public void welfareTaskNeedsABoundPhoneThenIsTakenAndItsAwardClaimed() throws Exception {
        Game game = state.addGame("福利" + next(), "com.example.welfare" + seq, "动作");
        StandInState.Task task = state.addTask(game.name, game.name, 30);
        Account account = signIn(phone(), "pass1234");
        CCSharedData.setUserData("user_bind_phone", "");
        GameDetailActivity detail = openDetail(game, task.taskId);
        waitFor(() -> shown(detail, "领取任务") != null);

        // Without a bound phone the task sends the user to bind one.
        clickRow(detail, "领取任务");
        // The user component's screens are opened by an asynchronous component call.
        Intent bind = ScreenSteps.next(detail);
        assertTrue(bind.getComponent().getClassName().contains("BindPhone"));
        assertEquals(0, state.taskStatus(task, account));

        // With the phone bound (as the login stores it) the task is taken on the server.
        account.mobile = account.userName;
        CCSharedData.setUserData("user_bind_phone", account.mobile);
        clickRow(detail, "领取任务");
        waitFor(() -> shown(detail, "进行中") != null || state.taskStatus(task, account) != 0);

        state.finishTask(task, account);
        int rbc = account.rbc;
        detail.refresh();
        waitFor(() -> shown(detail, "领取奖励") != null && shown(detail, "领取奖励").isEnabled());
        clickRow(detail, "领取奖励");
        waitFor(() -> "奖励领取成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(rbc + 30, account.rbc);
        assertEquals(StandInState.TASK_RECEIVED, state.taskStatus(task, account));
    }

    @Test
    public void searchFindsGamesByNameAndOpensOne() throws Exception {
        Game game = state.addGame("魔塔" + next(), "com.example.tower" + seq, "动作");
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        TextView field = search.findViewById(R.id.edt_search_content);

        field.setText(game.name);
        waitFor(() -> shown(search, game.name) != null);
        clickRow(search, game.name);
        Intent detail = started(search, GameDetailActivity.class);
        assertEquals(game.gameId, detail.getIntExtra(GameDetailActivity.APK_ID_TAG, -1));

        // A name nobody has leaves the list empty.
        field.setText("没有这个游戏" + seq);
        waitFor(() -> shown(search, game.name) == null);
    }

    @Test
    public void keywordTypedWhileAnEarlierSearchRunsIsSearchedToo() throws Exception {
        Game shorter = state.addGame("云" + next(), "com.example.cloud" + seq, "动作");
        Game longer = state.addGame(shorter.name + "海", "com.example.sea" + seq, "动作");
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        TextView field = search.findViewById(R.id.edt_search_content);

        // The last character comes while the search for the shorter keyword is still running.
        field.setText(shorter.name);
        field.setText(longer.name);
        waitFor(() -> shown(search, longer.name) != null && shown(search, shorter.name) == null);
    }

    @Test
    public void downloadOfAGameFoundByAnEarlierSearchLeavesTheNewResultsAlone() throws Exception {
        Game first = state.addGame("甲虫" + next(), "com.example.beetle" + seq, "动作");
        Game second = state.addGame("乙鸟" + next(), "com.example.bird" + seq, "动作");
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        TextView field = search.findViewById(R.id.edt_search_content);
        field.setText(first.name);
        waitFor(() -> shown(search, first.name) != null);
        field.setText(second.name);
        waitFor(() -> shown(search, second.name) != null && shown(search, first.name) == null);
        String status = search.getGameList().get(0).getStatus();

        // The first search's game downloads while the second search's results are shown.
        downloadToTheEnd(search, first);
        idle();

        assertEquals(second.gameId, search.getGameList().get(0).getGameId());
        assertEquals(status, search.getGameList().get(0).getStatus());
    }

    @Test
    public void downloadManagerListsAFinishedDownloadAndDeletesIt() throws Exception {
        Game game = state.addGame("管理" + next(), "com.example.manage" + seq, "动作");
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DownloadController controller = downloadToTheEnd(host, game);
        File apk = new File(DownloadController.FILE_PATH, game.packageName + ".apk");

        NewApkDownloadManagerActivity manager = Robolectric.buildActivity(NewApkDownloadManagerActivity.class).setup().get();
        waitFor(() -> shown(manager, game.name) != null);
        View row = shown(manager, game.name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.button_delete_apk));
        clickDialogOk(manager);
        waitFor(() -> controller.queryById(game.gameId) == null);
        assertTrue(!apk.exists());
        waitFor(() -> shown(manager, game.name) == null);
    }

    @Test
    public void downloadManagerUpdateTabListsAnOlderInstalledGameAndDownloadsIt() throws Exception {
        Game listed = state.addGame("列表" + next(), "com.example.listed" + seq, "动作");
        Game old = state.addGame("旧版" + next(), "com.example.old" + seq, "动作");
        signIn(phone(), "pass1234");
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DownloadController controller = downloadToTheEnd(host, listed);
        // The older game is installed at version 0; the stand-in offers version 1.
        PackageInfo installed = new PackageInfo();
        installed.packageName = old.packageName;
        installed.versionName = "0";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = old.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

        NewApkDownloadManagerActivity manager = Robolectric.buildActivity(NewApkDownloadManagerActivity.class).setup().get();
        // The update page loads when the screen opens; its tab then counts the one update, and its
        // refresh header ends (the tab's own refresh does not start while one runs).
        ViewGroup updates = manager.findViewById(R.id.x_refresh_container);
        waitFor(() -> shown(manager, listed.name) != null && shown(manager, "更新(1)") != null && !refreshing(updates));
        // The tab's title sits in its tab view, which takes the tap.
        click((View) shown(manager, "更新(1)").getParent());
        waitFor(() -> shown(manager, old.name) != null && manager.findViewById(R.id.button_new_apk_download).isShown());
        click(manager.findViewById(R.id.button_new_apk_download));
        clickDialogOk(manager);
        waitFor(() -> controller.queryById(old.gameId) != null && "3".equals(controller.queryById(old.gameId).getDownloadState()));
        assertEquals(64 * 1024, new File(DownloadController.FILE_PATH, old.packageName + ".apk").length());
    }

    // ------------------------------------------------------------------------------------------

    /** Downloads the game's APK through the app's download controller until it is finished (state 3). */
    private static DownloadController downloadToTheEnd(Activity host, Game game) throws Exception {
        DownloadController controller = DownloadController.getInstance(host);
        controller.setDownloadUrlCallBack(null);
        DownloadTask task = new DownloadTask();
        task.setUrl(StandInServer.get().baseUrl() + "/standin/game/apk/" + game.gameId + ".apk");
        task.setFilePath(DownloadController.FILE_PATH);
        task.setFileName(game.packageName + ".apk");
        task.setTitle(game.name);
        task.setThumbnail(StandInServer.get().baseUrl() + "/standin/game/icon/" + game.gameId + ".png");
        task.setGameId(game.gameId);
        task.setPackageName(game.packageName);
        controller.instertDownloadNewTask(task);
        controller.controlToDownloadByTask(task);
        waitFor(() -> controller.queryById(game.gameId) != null && "3".equals(controller.queryById(game.gameId).getDownloadState()));
        return controller;
    }

    private GameDetailActivity openDetail(Game game, int taskId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (taskId == -1) {
            GlobalJumpUtil.launchGameDetail(app, game.name, game.gameId, "test");
        } else {
            GlobalJumpUtil.launchGameDetail(app, game.name, game.gameId, taskId, "test");
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), intent.getComponent().getClassName());
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.ll_game_detail_container).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** FileProvider keeps each authority's roots in a static cache, which outlives a test's folders. */
    static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent started(Activity from, Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    private static void clickDialogOk(FragmentActivity activity) throws Exception {
        final DialogFragment[] dialog = new DialogFragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof BasicDialog && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    dialog[0] = (DialogFragment) f;
                }
            }
            return dialog[0] != null;
        });
        click(dialog[0].getDialog().findViewById(R.id.ok));
    }

    private static String phone() {
        return "137" + String.format("%08d", next() * 7919 % 100_000_000);
    }

    private static synchronized int next() {
        return ++seq;
    }

    /** Taps the nearest clickable view around the shown text. */
    private static void clickRow(Activity activity, String text) {
        View v = shown(activity, text);
        assertNotNull("nothing shows " + text, v);
        ScreenSteps.clickRow(v);
    }

    /** Whether the list's refresh header is in any state but its resting one. */
    private static boolean refreshing(ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof CustomGifHeader) {
                return !"下拉刷新".equals(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(1)).getText().toString());
            }
        }
        return false;
    }

    private static View shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    private static View shown(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * An account in the stand-in, signed in before: the preferences hold what the login screen
     * stores after a password sign-in.
     */
    private Account signIn(String name, String password) {
        return StartTest.saveLogin(name, password, password);
    }

}
