/*
 * Drives static entry points of Project_TankCJK_SanWang, each after starting the game with no SIM:
 * downloading and installing an update, opening a link, sending analytics events, following pause
 * and resume, and reading the device id. Analytics is checked through the stubbed MobclickAgent,
 * which writes each event to the Android log under its tag; lastTwoAnalytics reads the newest two
 * lines of that log.
 */
package com.landenia.tank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

public class GameCallsTest extends GameTest {
    final Application app = RuntimeEnvironment.getApplication();

    static List<String> lastTwoAnalytics() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            messages.add(item.msg);
        }
        // With fewer than two log lines, size minus 2 is negative and subList throws
        // IndexOutOfBoundsException.
        return messages.subList(messages.size() - 2, messages.size());
    }

    @Test
    public void downloadsTheUpdateAndStartsTheInstaller() throws Exception {
        // 10 characters repeated 100 times give 1000 bytes; only the bytes matter, compared at the
        // end with the saved file.
        byte[] apk = "PK update ".repeat(100).getBytes();
        // Port 0 lets the system pick a free port, read back through getAddress().getPort() when
        // the download URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        // The file the game must write the update to, read back at the end.
        File file = new File("/sdcard/update/updata.apk");
        new File("/sdcard").mkdir();
        // Removing any leftover file keeps an earlier run from passing the final compare.
        file.delete();
        Project_TankCJK_SanWang.URL_APK_Download = "http://127.0.0.1:" + server.getAddress().getPort() + "/tank.apk";
        start("");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The game's own package gets signature 0a and the archive at the file path first gets 0b,
        // so the signatures differ.
        Signature[] game = {new Signature("0a")};
        pm.getInternalMutablePackageInfo(app.getPackageName()).signatures = game;
        PackageInfo apkInfo = new PackageInfo();
        apkInfo.signatures = new Signature[] {new Signature("0b")};
        pm.setPackageArchiveInfo(file.getPath(), apkInfo);
        // With differing signatures, XiaZaiLianJieKS must start no activity.
        Project_TankCJK_SanWang.XiaZaiLianJieKS();
        assertNull(shadowOf(app).getNextStartedActivity());
        // The signatures now match, so the download started next may end in the installer.
        apkInfo.signatures = game;
        Project_TankCJK_SanWang.XiaZaiLianJie();
        ShadowLooper.idleMainLooper();
        Intent installer = null;
        // Polls up to 100 times at 100 ms, about 10 seconds, because the download finishes
        // asynchronously; if it never does, installer stays null and the later getData call fails.
        for (int i = 0; i < 100 && installer == null; i++) {
            Thread.sleep(100);
            installer = shadowOf(app).getNextStartedActivity();
        }
        server.stop(0);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(Uri.fromFile(file), installer.getData());
        // The MIME type of an Android package archive, which the installer intent must carry.
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void opensALink() {
        start("");
        Project_TankCJK_SanWang.J_C_toOpenNetworkURL("http://example.com/tank");
        // Robolectric records a started activity's intent instead of launching it, and this call
        // returns that intent.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/tank", view.getDataString());
    }

    @Test
    public void sendsAnalyticsEvents() {
        start("");
        Project_TankCJK_SanWang.J_C_AnAppEvent("level", "3");
        Project_TankCJK_SanWang.J_C_AnAppEventFnums("coins", 5);
        // The count 5 reaches MobclickAgent as a map under __ct__, which the stub logs as
        // {__ct__=5}.
        assertEquals(Arrays.asList("event level 3", "event coins {__ct__=5}"), lastTwoAnalytics());
    }

    @Test
    public void pauseAndResumeFollowTheActivity() throws Exception {
        ActivityController<Project_TankCJK_SanWang> game = start("");
        List<String> glView = new ArrayList<>();
        // mGLView is private, so reflection swaps in a view that records its pause and resume
        // calls instead of running GLSurfaceView's own.
        Field field = Project_TankCJK_SanWang.class.getDeclaredField("mGLView");
        field.setAccessible(true);
        field.set(game.get(), new Cocos2dxGLSurfaceView(game.get(), null) {
            @Override
            public void onPause() {
                glView.add("pause");
            }

            @Override
            public void onResume() {
                glView.add("resume");
            }
        });
        // The activity's pause and resume must each reach both mGLView and MobclickAgent, whose
        // stub logs the word and the activity's class name.
        game.pause().resume();
        assertEquals(Arrays.asList("pause", "resume"), glView);
        String name = Project_TankCJK_SanWang.class.getName();
        assertEquals(Arrays.asList("pause " + name, "resume " + name), lastTwoAnalytics());
    }

    @Test
    public void readsTheDeviceId() {
        start("");
        // The id is set after start, so the game must read it when called and not keep a value
        // from start-up.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "tank-device");
        assertEquals("tank-device", Project_TankCJK_SanWang.J_C_getIosDeviceId());
    }
}
