/*
 * Robolectric tests that fix the behaviour of Slot in its several uses: collecting modules from
 * packages, registering services by constructor injection, moving a ReactContext to BEFORE_CREATE,
 * saving and restoring registry state, and disposing once. Each test builds a Slot around a
 * different value (a package list, a weak app-context reference, a logger, a StateRegistryImpl or
 * a dispose action) and checks the results and exact failure messages.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;

import expo.modules.kotlin.services.Service;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HostTest {
    /**
     * Key under which a save nests the registry's Bundle; saveThenRestore reads it back and
     * restoreFailures puts a non-Bundle there.
     */
    static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    /**
     * Its modules are strings made from the package's own toString plus "i" or "s", so each result
     * traces back to its package.
     */
    static class Pkg implements ModulePackage {
        public List createInternalModules(ReactApplicationContext c) {
            return asList(this + "i");
        }

        public List createSingletonModules(ReactApplicationContext c) {
            return asList(this + "s");
        }
    }

    /**
     * Only this subclass is a ViewPackage, so createModules should list it, and not Pkg, in a
     * PackageListModule.
     */
    static class ViewPkg extends Pkg implements ViewPackage {
    }

    /**
     * Registered under both named classes, so registerService should map each to one shared
     * instance built from the Context.
     */
    @RegistersAs(clazz = Runnable.class)
    @RegistersAs(clazz = Service.class)
    public static class ContextService implements Service {
        final Context context;

        public ContextService(Context context) {
            this.context = context;
        }
    }

    /**
     * Asks for the AppContextRef; with no RegistersAs it is keyed by its own class.
     */
    public static class RefService implements Service {
        public RefService(AppContextRef ref) {
        }
    }

    /**
     * A String parameter is nothing registerService can supply, so its registration must fail.
     */
    public static class BadService implements Service {
        public BadService(String s) {
        }
    }

    @Test
    public void createModules() {
        Pkg p = new Pkg();
        ViewPkg v = new ViewPkg();
        // createModules(null) should give each package's internal modules in order, followed by a
        // PackageListModule holding only the view packages.
        ModuleLists lists = new Slot(0, asList(p, v)).createModules(null);
        assertEquals(asList(p + "i", v + "i"), lists.internalModules.subList(0, 2));
        assertEquals(asList(v), ((PackageListModule) lists.internalModules.get(2)).packages);
        assertEquals(asList(p + "s", v + "s"), lists.singletonModules);
    }

    static Slot services(ReactApplicationContext react) {
        // Wraps, in a WeakReference, an AppContextRef whose supplier returns react, which may be
        // null.
        return new Slot(new WeakReference(new AppContextRef(() -> react)));
    }

    @Test
    public void registerService() {
        ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        Slot slot = services(react);
        slot.registerService(ContextService.class);
        slot.registerService(RefService.class);
        Map map = (Map) slot.second;
        // Keys appear in registration order: ContextService's two RegistersAs classes, then
        // RefService under its own class.
        assertEquals(asList(Runnable.class, Service.class, RefService.class), new ArrayList(map.keySet()));
        assertSame(react, ((ContextService) map.get(Runnable.class)).context);
        // The same instance sits under both keys, one construction per service rather than one per
        // key.
        assertSame(map.get(Runnable.class), map.get(Service.class));
        // Three failure paths with exact messages: an unusable constructor, a null React context,
        // and a cleared weak reference.
        assertFails("Service BadService has an invalid constructor.", slot, BadService.class);
        assertFails("Required value was null.", services(null), RefService.class);
        assertFails("Cannot register a service to an invalid app context.", new Slot(new WeakReference(null)), RefService.class);
    }

    static void assertFails(String message, Slot slot, Class service) {
        assertEquals(message, assertThrows(IllegalArgumentException.class, () -> slot.registerService(service)).getMessage());
    }

    @Test
    public void moveToBeforeCreate() {
        // From RESUMED the context must be paused and then destroyed, from BEFORE_RESUME only
        // destroyed; both end in BEFORE_CREATE on the context and in slot.second.
        String pause = "ReactContext.onHostPause()", destroy = "ReactContext.onHostDestroy()";
        for (LifecycleState from : new LifecycleState[] {LifecycleState.RESUMED, LifecycleState.BEFORE_RESUME}) {
            StateLogger logger = new StateLogger();
            Slot slot = new Slot(logger);
            slot.second = from;
            ReactContext ctx = new ReactContext(RuntimeEnvironment.getApplication());
            ctx.lifecycleState = from;
            slot.moveToBeforeCreate(ctx);
            assertEquals(from == LifecycleState.RESUMED ? asList(pause, destroy) : asList(destroy), logger.lines);
            assertEquals(LifecycleState.BEFORE_CREATE, ctx.lifecycleState);
            assertEquals(LifecycleState.BEFORE_CREATE, slot.second);
        }
    }

    static Slot registry(LifecycleStage stage) {
        LifecycleRegistryImpl lifecycle = new LifecycleRegistryImpl();
        lifecycle.state = stage;
        // The owner lambda supplies a lifecycle fixed at the given stage, which performRestore
        // checks.
        return new Slot(new StateRegistryImpl(() -> lifecycle));
    }

    @Test
    public void saveThenRestore() {
        Slot first = registry(LifecycleStage.CREATED);
        Bundle saved = new Bundle();
        saved.putString("x", "1");
        ((StateRegistryImpl) first.first).providers.put("a", (StateProvider) () -> saved);
        Bundle out = new Bundle();
        // Saving writes the provider's Bundle under "a" inside a nested Bundle at KEY.
        first.performSave(out);

        Slot second = registry(LifecycleStage.CREATED);
        // Restoring should attach the registry, mark it restored and keep the nested Bundle as
        // restoredState.
        second.performRestore(out);
        StateRegistryImpl restored = (StateRegistryImpl) second.first;
        assertTrue(restored.attached && restored.restored);
        assertEquals("1", restored.restoredState.getBundle("a").getString("x"));
        // Unconsumed restored state is saved again; an empty save writes no key.
        Bundle again = new Bundle();
        second.performSave(again);
        assertEquals("1", again.getBundle(KEY).getBundle("a").getString("x"));
        Bundle empty = new Bundle();
        registry(LifecycleStage.CREATED).performSave(empty);
        assertTrue(empty.isEmpty());
    }

    @Test
    public void restoreFailures() {
        // Restore is refused once the owner is STARTED, and the message names that stage.
        assertEquals("performRestore cannot be called when owner is STARTED",
                assertThrows(IllegalStateException.class, () -> registry(LifecycleStage.STARTED).performRestore(null)).getMessage());
        Slot twice = registry(LifecycleStage.CREATED);
        // A null Bundle still counts as a restore, so the second call must fail.
        twice.performRestore(null);
        assertEquals("SavedStateRegistry was already restored.",
                assertThrows(IllegalStateException.class, () -> twice.performRestore(null)).getMessage());
        Bundle notBundle = new Bundle();
        // A value at KEY that is not a Bundle must make restore throw IllegalStateException.
        notBundle.putString(KEY, "s");
        assertThrows(IllegalStateException.class, () -> registry(LifecycleStage.CREATED).performRestore(notBundle));
    }

    @Test
    public void disposeOnce() {
        List runs = new ArrayList();
        // An empty anonymous DisposableRef; only its identity matters.
        DisposableRef ref = new DisposableRef() {
        };
        // The dispose action records each ref it receives, so the list counts runs.
        Slot slot = new Slot((DisposeAction) runs::add);
        slot.disposeOnce(ref);
        slot.disposeOnce(ref);
        // Two calls with the same ref run the action only once.
        assertEquals(asList(ref), runs);
    }
}
