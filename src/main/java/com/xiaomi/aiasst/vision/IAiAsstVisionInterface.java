package com.xiaomi.aiasst.vision;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * Binder contract of AiVisionService (served by AiVisionManagerNative): accessibility switch,
 * screen capture, Wi-Fi, and the WeChat codes float window for the scanner app. Transaction codes
 * follow the declaration order, from 1.
 */
public interface IAiAsstVisionInterface extends IInterface {
    boolean enableScanAccessibilitySwitch(String as) throws RemoteException;

    ParcelFileDescriptor getScreenCapture() throws RemoteException;

    boolean connectWifi(String ssid, String password, int type) throws RemoteException;

    void startFocusDetact(int gameStartType) throws RemoteException;

    void AutoProcessingWeChatCodesFloatWindowShow(String text) throws RemoteException;

    void AutoProcessingWeChatCodesFloatWindowShowOne(String text, String maximumTimeShowFloatingwindow) throws RemoteException;

    void AutoProcessingWeChatCodesFloatWindowShowTwo(String text, String maximumTimeShowFloatingwindow, boolean whetherTranslucent) throws RemoteException;

    void newAutoProcessingWeChatCodesFloatWindow(String text) throws RemoteException;

    void AutoProcessingWeChatCodesFloatWindowDestroyfloatwindow() throws RemoteException;

    boolean AutoProcessingWeChatCodesFloatWindowIsShowing() throws RemoteException;

    boolean floatWindowIsNull() throws RemoteException;

    boolean isWeixinAppInXSpace() throws RemoteException;

    abstract class Stub extends Binder implements IAiAsstVisionInterface {
        private static final String DESCRIPTOR = "com.xiaomi.aiasst.vision.IAiAsstVisionInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < 1 || code > 12) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case 1:
                    boolean enabled = enableScanAccessibilitySwitch(data.readString());
                    reply.writeNoException();
                    reply.writeInt(enabled ? 1 : 0);
                    return true;
                case 2:
                    ParcelFileDescriptor fd = getScreenCapture();
                    reply.writeNoException();
                    if (fd != null) {
                        reply.writeInt(1);
                        fd.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 3:
                    boolean connected = connectWifi(data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(connected ? 1 : 0);
                    return true;
                case 4:
                    startFocusDetact(data.readInt());
                    break;
                case 5:
                    AutoProcessingWeChatCodesFloatWindowShow(data.readString());
                    break;
                case 6:
                    AutoProcessingWeChatCodesFloatWindowShowOne(data.readString(), data.readString());
                    break;
                case 7:
                    AutoProcessingWeChatCodesFloatWindowShowTwo(data.readString(), data.readString(), data.readInt() != 0);
                    break;
                case 8:
                    newAutoProcessingWeChatCodesFloatWindow(data.readString());
                    break;
                case 9:
                    AutoProcessingWeChatCodesFloatWindowDestroyfloatwindow();
                    break;
                default:
                    boolean result = code == 10 ? AutoProcessingWeChatCodesFloatWindowIsShowing()
                            : code == 11 ? floatWindowIsNull() : isWeixinAppInXSpace();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
            }
            reply.writeNoException();
            return true;
        }
    }
}
