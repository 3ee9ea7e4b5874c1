/*
 * Robolectric tests of Slot in three roles. First, it keeps an installation record in a JSON file
 * named after the app. Second, it picks backend factories from the service metadata of
 * TransportBackendDiscovery. Third, it wraps providers so that each get() builds a fresh object.
 * All three tests share only the application context. Each builds its Slot through a different
 * constructor.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import javax.inject.Provider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void persistedInstallationWritesAndReadsBack() {
        // The name "app" and the id "1:2:android:3" become the file name asserted below, joined by
        // "+".
        AppInstance app = new AppInstance(context, "app", "1:2:android:3");
        Slot slot = new Slot(app, false, 6);
        // Nothing has been written yet, so the read gives the default record: registration status
        // 1, a null fid and zero expiry.
        InstallationEntry empty = slot.readPersistedInstallation();
        assertEquals(1, empty.registrationStatus);
        assertNull(empty.fid);
        assertEquals(0, empty.expiresInSecs);

        slot.writePersistedInstallation(new InstallationEntry("fid", 4, "auth", null, 60, 1000, "err"));
        assertEquals("PersistedInstallation.app+1:2:android:3.json", slot.getDataFile().getName());
        // A new Slot reads the file again, so these values come from disk and not from the first
        // Slot's memory.
        InstallationEntry e = new Slot(app, false, 6).readPersistedInstallation();
        assertEquals("fid", e.fid);
        assertEquals(4, e.registrationStatus);
        assertEquals("auth", e.authToken);
        assertNull(e.refreshToken);
        assertEquals(60, e.expiresInSecs);
        assertEquals(1000, e.tokenCreationEpochInSecs);
        assertEquals("err", e.fisError);

        app.delete();
        // Once the app is deleted, asking for the data file throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new Slot(app, false, 6).getDataFile());
    }

    @Test
    public void backendFactoryComesFromDiscoveryMetadata() {
        Bundle meta = new Bundle();
        // The value lists short names separated by commas, with a repeat and empty entries; "cct"
        // must still resolve to this class.
        meta.putString("backend:" + CctBackendFactory.class.getName(), "cct, cct,,");
        // The class named here cannot be loaded, so "gone" gives null. The name "other" gives null
        // because no entry lists it.
        meta.putString("backend:no.such.Factory", "gone");
        ServiceInfo info = new ServiceInfo();
        info.packageName = context.getPackageName();
        info.name = TransportBackendDiscovery.class.getName();
        info.metaData = meta;
        // Registers the service so the package manager returns this metadata for the context's own
        // package.
        shadowOf(context.getPackageManager()).addOrUpdateService(info);

        Slot slot = new Slot(context);
        assertEquals(CctBackendFactory.class, slot.getBackendFactory("cct").getClass());
        assertNull(slot.getBackendFactory("gone"));
        assertNull(slot.getBackendFactory("other"));
    }

    @Test
    public void providersBuildNewInstancesEachTime() {
        ObjectPool pool = FetchSupport.createPool(10, new PooledFactory(27));
        int[] asked = {0};
        // The counter proves the lazy provider is asked once, even though two services are built
        // and both share its pool.
        Slot services = new Slot(new ContextHolder(context), 4, new LazyProvider(() -> {
            asked[0]++;
            return pool;
        }));
        ClientService a = (ClientService) services.get();
        ClientService b = (ClientService) services.get();
        assertNotSame(a, b);
        assertSame(pool, b.pool);
        assertSame(context, a.context);
        assertEquals(1, asked[0]);

        SamplingConfig config = new SamplingConfig();
        Provider configs = () -> config;
        long before = System.currentTimeMillis();
        // Builds an EventPipeline from the config provider and the services Slot above. Its time
        // source reads the wall clock, so now() is at least the time taken just before.
        EventPipeline p = (EventPipeline) new Slot(configs, 9, services).get();
        assertSame(config, p.config);
        assertSame(services, p.provider);
        assertTrue(p.timeSource.now() >= before);
    }
}
