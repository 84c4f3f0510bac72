/*
 * Declares the graph shared by the main screen, the device settings screens and their adapters,
 * dialogs, messaging commands and several service implementations, all fed from
 * DeviceSettingsPresenterModule. Each inject method fills the injected fields of an object that
 * already exists; the component does not construct the target itself.
 */
package com.evrodex.browser.dagger.components;

import com.evrodex.browser.component.VideoComponent;
import com.evrodex.browser.dagger.modules.DeviceSettingsPresenterModule;
import com.evrodex.browser.fcm.FCMIDServiceImpl;
import com.evrodex.browser.mdm.ApkManagerDialog;
import com.evrodex.browser.messaging.commands.PingDeviceSettings;
import com.evrodex.browser.messaging.commands.UpdateDeviceSettingsCommand;
import com.evrodex.browser.messaging.impl.MessagingServiceImpl;
import com.evrodex.browser.service.impl.DeviceSettingServiceImpl;
import com.evrodex.browser.service.impl.FileServiceImpl;
import com.evrodex.browser.service.impl.InstallationServiceImpl;
import com.evrodex.browser.service.impl.TemplateServiceImpl;
import com.evrodex.browser.service.impl.VideoServiceImpl;
import com.evrodex.browser.ui.DiagnosticsDialog;
import com.evrodex.browser.ui.MainActivity;
import com.evrodex.browser.ui.MainActivityPresenter;
import com.evrodex.browser.ui.settings.DeviceSettingsActivity;
import com.evrodex.browser.ui.settings.DeviceSettingsAdapter;
import com.evrodex.browser.ui.settings.DeviceSettingsPresenter;
import com.evrodex.browser.ui.settings.DeviceSettingsTemplateListAdapter;
import com.evrodex.browser.ui.settings.DeviceSettingsVideoListAdapter;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = DeviceSettingsPresenterModule.class)
public interface DeviceSettingsComponent {

    /**
     * A target's injected fields stay null until this is called on it, so it must run before the
     * target reads any of them.
     */
    void inject(MainActivity target);

    void inject(MainActivityPresenter target);

    void inject(DeviceSettingsPresenter target);

    void inject(DeviceSettingsActivity target);

    void inject(DeviceSettingsAdapter target);

    void inject(DeviceSettingsVideoListAdapter target);

    void inject(DeviceSettingsTemplateListAdapter target);

    void inject(VideoComponent target);

    void inject(DiagnosticsDialog dialog);

    void inject(PingDeviceSettings pingDeviceSettings);

    void inject(FCMIDServiceImpl fcmidServiceImpl);

    void inject(MessagingServiceImpl messagingServiceImpl);

    void inject(UpdateDeviceSettingsCommand updateDeviceSettingsCommand);

    void inject(DeviceSettingServiceImpl deviceSettingServiceImpl);

    void inject(FileServiceImpl fileServiceImpl);

    void inject(InstallationServiceImpl installationServiceImpl);

    void inject(TemplateServiceImpl templateServiceImpl);

    void inject(VideoServiceImpl videoServiceImpl);

    void inject(ApkManagerDialog apkManagerDialog);
}
