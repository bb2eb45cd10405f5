/*
 * Static one-line helpers that each make a single platform call: registering a broadcast receiver
 * with flags on a cast display service, creating a class loader, building file-system exceptions,
 * and setting a decode color space. The methods share no state and may be called in any order.
 */
package androidx.tracing;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;

import dalvik.system.DelegateLastClassLoader;

import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;

/** @noinspection ALL */
public final class Trace$$ExternalSyntheticApiModelOutline0 {
  public static /* synthetic */ Intent m(
      CastRemoteDisplayLocalService castRemoteDisplayLocalService,
      BroadcastReceiver broadcastReceiver,
      IntentFilter intentFilter,
      int i) {
    // The int goes through unchanged as the registration flags, and the Intent that
    // registerReceiver returns is returned as is.
    return castRemoteDisplayLocalService.registerReceiver(broadcastReceiver, intentFilter, i);
  }

  public static /* synthetic */ DelegateLastClassLoader m(
      String str, ClassLoader classLoader) {
    // The class loader searches its own path before asking the given parent.
    return new DelegateLastClassLoader(str, classLoader);
  }

  public static /* synthetic */ FileSystemException m(String str) {
    return new FileSystemException(str);
  }

  public static /* synthetic */ FileSystemLoopException m_2(String str) {
    return new FileSystemLoopException(str);
  }

  public static /* synthetic */ void m() {}

  public static /* synthetic */ void m(
      BitmapFactory.Options options, ColorSpace colorSpace) {
    // Later decodes that use these options target this color space.
    options.inPreferredColorSpace = colorSpace;
  }

  public static /* synthetic */ void m$1() {}

  public static /* synthetic */ void m$2() {}
}
