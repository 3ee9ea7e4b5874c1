/*
 * Groups many unrelated jobs behind one holder: the int kind and the two untyped fields first and
 * second decide which job an instance does. The constructor that is used fills the fields, and
 * each method that reads them casts them to the types it needs. The work includes type-checker
 * operations handed to TypeUtils, qualified-name and string table lookups, network-fetch and HTTP
 * callbacks, saved-state restore and save, transport backend lookup from service metadata, service
 * registration, persisted installation JSON, WebSocket upgrade handling, incremental charset
 * decoding, decoder buckets and hashed cache keys. Several methods fill first or second lazily on
 * first use and keep the value for later calls.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import expo.modules.kotlin.services.Service;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;

import javax.inject.Provider;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which of these interface methods make sense depends on what the constructor stored, so a method
 * whose casts do not match the fields fails at runtime.
 */
public final class Slot implements TypeSystemOps, TypeCheckerOps, NameTable, FetchCallback, HttpCallback, ValueProvider {

    /**
     * Fixed at construction; get() and toString() switch on it, and some constructors use it to
     * pick what goes into first and second.
     */
    public final int kind;
    /**
     * Not final: getDataFile, getBackendFactory, listView and decode replace these fields after
     * construction.
     */
    public Object first;
    public Object second;

    /**
     * Kinds 17, 22 and 24 get fresh containers, kind 19 leaves both fields null, and any other
     * kind gets an AtomicReference and a StateHolder(0). Kind 22's ArrayList and HashMap are the
     * shapes bucketFor and getResourceClasses read, and kind 24's KeyCache is what getSafeKey
     * reads from first.
     */
    public Slot(int i) {
        kind = i;
        switch (i) {
            case 17:
                first = new Object();
                second = new LinkedHashSet();
                return;
            case 19:
                return;
            case 22:
                first = new ArrayList();
                second = new HashMap();
                return;
            case 24:
                first = new KeyCache(1000L);
                second = FetchSupport.createPool(10, new PooledFactory(27));
                return;
            default:
                first = new AtomicReference();
                second = new StateHolder(0);
        }
    }

    // Reads an architecture id followed by a length-prefixed list of UTF-8 strings.
    public static Slot readArchInfo(InputStream inputStream) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        // readByte is signed, so only the four ids below are accepted; any other byte goes to
        // Errors.fail and the method returns null if that call returns.
        byte archId = dataInputStream.readByte();
        String str;
        switch (archId) {
            case 1:
                str = "arm64-v8a";
                break;
            case 2:
                str = "armeabi-v7a";
                break;
            case 3:
                str = "x86_64";
                break;
            case 4:
                str = "x86";
                break;
            default:
                Errors.fail(MessageText.withValue(archId, "Unrecognized arch id: "));
                return null;
        }
        // Masking turns the signed short into an unsigned count from 0 to 65535; for example, the
        // bytes 0xFF 0xFE read as -2 and become 65534.
        int count = dataInputStream.readShort() & 0xffff;
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < count; i++) {
            // Each string has its own unsigned 16-bit length prefix, and a length of 0 gives an
            // empty string. readFully throws EOFException if the stream ends before all bytes
            // arrive.
            byte[] bytes = new byte[dataInputStream.readShort() & 0xffff];
            dataInputStream.readFully(bytes);
            arrayList.add(new String(bytes, StandardCharsets.UTF_8));
        }
        // This constructor sets kind 0 and keeps only an unmodifiable view of the list.
        return new Slot(str, arrayList);
    }

    @Override
    public final SimpleTypeImpl flexibleLowerBound(FlexibleTypeRef simpleTypeMarker) {
        return TypeUtils.lowerBound(simpleTypeMarker);
    }

    @Override
    public final boolean isMarkedNullable(TypeRef kotlinTypeMarker) {
        return TypeUtils.isMarkedNullable(kotlinTypeMarker);
    }

    @Override
    public final ConstructorRef typeConstructorOf(SimpleTypeRef simpleTypeMarker) {
        return TypeUtils.constructorOf(simpleTypeMarker);
    }

    @Override
    public final void checkConstructor(SimpleTypeRef simpleTypeMarker, ConstructorMarker constructorMarker) {
    }

    @Override
    public final CapturedConstructor capturedConstructor(CapturedTypeRef capturedType) {
        return TypeUtils.capturedConstructorOf(capturedType);
    }

    @Override
    public final ArgumentListRef argumentList(SimpleTypeRef simpleTypeMarker) {
        return TypeUtils.argumentsOf(simpleTypeMarker);
    }

    @Override
    public final boolean isDefinitelyNotNullType(TypeRef kotlinTypeMarker) {
        // getClass() works as a null check: a null marker throws NullPointerException here instead
        // of inside TypeUtils.
        kotlinTypeMarker.getClass();
        SimpleTypeImpl simple = TypeUtils.asSimpleType(kotlinTypeMarker);
        // True only when the type has a simple form and that form has a definitely-not-null
        // wrapper; a type with no simple form gives false.
        return (simple != null ? TypeUtils.asDefinitelyNotNull(simple) : null) != null;
    }

    /**
     * Passes this Slot as the type-system operations, so the checker calls back into the TypeUtils
     * delegations in this class.
     */
    public final CheckerState newCheckerState() {
        return new CheckerState(true, true, this, TypePreparer.INSTANCE, TypeRefinement.INSTANCE);
    }

    /**
     * Builds a lookup key of the form owner.name(params)return and maps it to a MethodSignature in
     * the SignatureTable held in second; first holds the owner class name.
     */
    public final void addFunction(String name, String descriptor, Function1 function) {
        Map signatures = ((SignatureTable) this.second).signatures;
        SignatureBuilder builder = new SignatureBuilder(this, name, descriptor);
        // The callback has to fill the builder's parameters and returnType first, because
        // everything below reads them.
        function.invoke(builder);
        String className = (String) this.first;
        ArrayList parameters = builder.parameters;
        // Parameters are walked twice, once for the names in the key and once for the TypeInfo
        // list, and both passes keep the same order.
        ArrayList parameterNames = new ArrayList(CollectionSizes.sizeHint(parameters));
        for (Pair pair : (ArrayList<Pair>) parameters) {
            parameterNames.add((String) pair.getFirst());
        }
        String returnName = (String) builder.returnType.getFirst();
        returnName.getClass();
        // A return name longer than one character is wrapped as L...; and a one-character name
        // stays as it is, so "java/lang/String" becomes "Ljava/lang/String;" while "V" stays "V".
        String key = className + "." + new StringBuilder().append(name).append('(')
                .append(ListUtils.join(parameterNames, "", null, null, SignatureFormat.PARAM_TRANSFORM, 30))
                .append(')').append(returnName.length() > 1 ? "L" + returnName + ";" : returnName).toString();
        TypeInfo returnInfo = (TypeInfo) builder.returnType.getSecond();
        ArrayList parameterInfos = new ArrayList(CollectionSizes.sizeHint(parameters));
        for (Pair pair : (ArrayList<Pair>) parameters) {
            parameterInfos.add((TypeInfo) pair.getSecond());
        }
        // A second call that produces the same key replaces the earlier signature.
        signatures.put(key, new MethodSignature(returnInfo, parameterInfos, builder.qualifiers));
    }

    @Override
    public final ResolvedType createFlexible(SimpleTypeBase lower, SimpleTypeBase upper) {
        return TypeUtils.createFlexibleType(this, lower, upper);
    }

    @Override
    public final SimpleTypeImpl simpleOf(TypeWrapper type) {
        return TypeUtils.asSimpleType(type);
    }

    @Override
    public final TypeRef makeNotNull(TypeRef kotlinTypeMarker) {
        return TypeUtils.makeNotNull(this, kotlinTypeMarker);
    }

    @Override
    public final boolean isDefinitelyNotNull(SimpleTypeRef simpleTypeMarker) {
        simpleTypeMarker.getClass();
        return TypeUtils.asDefinitelyNotNull(simpleTypeMarker) != null;
    }

    public final void onCancelled() {
        // first holds the FetchState; the listener hears of the cancellation before the consumer
        // does.
        FetchState fetchState = (FetchState) this.first;
        FetchContext context = fetchState.context;
        context.listener.onProducerCancelled(context, "NetworkFetchProducer");
        fetchState.consumer.onCancellation();
    }

    @Override
    public final VarianceRef varianceOf(ArgumentRef argumentMarker) {
        return TypeUtils.varianceOf(argumentMarker);
    }

    public final void onFailed(Exception exc) {
        FetchState fetchState = (FetchState) this.first;
        FetchContext context = fetchState.context;
        // The listener gets the failure and then a false result, the "network" extra is set to
        // "default", and only then is the consumer told, in that order.
        context.listener.onProducerFailed(context, "NetworkFetchProducer", exc, null);
        context.listener.onProducerResult(context, "NetworkFetchProducer", false);
        context.setExtra("network", "default");
        fetchState.consumer.onFailure(exc);
    }

    @Override
    public final boolean hasClassConstructor(SimpleTypeRef simpleTypeMarker) {
        return TypeUtils.isClassType(TypeUtils.constructorOf(simpleTypeMarker));
    }

    /**
     * Copies the whole response into a pooled output stream and reports intermediate results and
     * progress after each chunk, then completion and the final result. second holds the
     * NetworkFetchStage and first the FetchState.
     */
    public final void onResponseStream(InputStream inputStream, int length) throws IOException {
        TraceUtil.isTracing();
        NetworkFetchStage stage = (NetworkFetchStage) this.second;
        FetchState fetchState = (FetchState) this.first;
        ArrayPool arrayPool = stage.byteArrayPool;
        Slot pool = stage.bufferFactory;
        PooledOutputStream itemOutputStream;
        // length is the expected length. A positive value sizes the output stream up front;
        // otherwise the stream starts at the pool's smallest bucket.
        if (length > 0) {
            pool.getClass();
            itemOutputStream = new PooledOutputStream((BufferPool) pool.first, length);
        } else {
            pool.getClass();
            itemOutputStream = new PooledOutputStream((BufferPool) pool.first, ((BufferPool) pool.first).bucketSizes[0]);
        }
        // The borrowed read buffer goes back to the pool in the finally block, and the output
        // stream is closed there too, even when reading throws.
        byte[] buffer = (byte[]) arrayPool.get(16384);
        try {
            int read;
            // read returns -1 only at end of stream; a zero-byte read is skipped, so it causes no
            // progress event.
            while ((read = inputStream.read(buffer)) >= 0) {
                if (read > 0) {
                    itemOutputStream.write(buffer, 0, read);
                    stage.handleIntermediateResult(itemOutputStream, fetchState);
                    int count = itemOutputStream.count;
                    // With a known length, progress is count over length, so 250 of 1000 bytes
                    // gives 0.25. With an unknown length it is 1 - exp(-count/50000), so 50000
                    // bytes gives about 0.632; this rises toward 1 but never gets there.
                    float progress = length > 0 ? (float) count / length : 1.0f - (float) Math.exp(-count / 50000.0d);
                    fetchState.consumer.onProgress(progress);
                }
            }
            // The fetcher is told of completion before handleFinalResult receives the finished
            // stream.
            stage.fetcher.onFetchCompletion(fetchState);
            stage.handleFinalResult(itemOutputStream, fetchState);
        } finally {
            arrayPool.release(buffer);
            itemOutputStream.close();
        }
        TraceUtil.isTracing();
    }

    @Override
    public final CapturedTypeRef asCapturedType(SimpleTypeImpl simpleTypeMarker) {
        return TypeUtils.asCapturedType(this, simpleTypeMarker);
    }

    /**
     * Unwraps a definitely-not-null wrapper to the type it wraps; any other marker is returned as
     * is, cast to SimpleTypeBase.
     */
    public final SimpleTypeBase originalIfNotNull(SimpleTypeRef simpleTypeMarker) {
        NotNullTypeRef notNull = TypeUtils.asDefinitelyNotNull(simpleTypeMarker);
        SimpleTypeImpl original = notNull != null ? notNull.original : null;
        return original != null ? original : (SimpleTypeBase) simpleTypeMarker;
    }

    public final ModuleLists createModules(ReactApplicationContext context) {
        // second holds the ModulePackage list; the first pass gathers internal modules and view
        // packages, and the second gathers singleton modules, both in list order.
        List<ModulePackage> list = (List) this.second;
        ArrayList arrayList = new ArrayList();
        PackageListModule packageListModule = new PackageListModule();
        packageListModule.packages = new ArrayList();
        for (ModulePackage modulePackage : list) {
            arrayList.addAll(modulePackage.createInternalModules(context));
            if (modulePackage instanceof ViewPackage) {
                packageListModule.packages.add((ViewPackage) modulePackage);
            }
        }
        // The PackageListModule holding every ViewPackage goes after all internal modules.
        arrayList.add(packageListModule);
        ArrayList singletonModules = new ArrayList();
        for (ModulePackage modulePackage : list) {
            singletonModules.addAll(modulePackage.createSingletonModules(context));
        }
        return new ModuleLists(arrayList, singletonModules);
    }

    public final void performRestore(Bundle bundle) {
        Bundle restoredState;
        // first holds the registry, which is attached on first use before the lifecycle check.
        StateRegistryImpl registry = (StateRegistryImpl) this.first;
        LifecycleOwnerRef owner = registry.owner;
        if (!registry.attached) {
            registry.attach();
        }
        // Enum order is used here, so STARTED and any later state such as RESUMED make the restore
        // fail.
        if (((LifecycleRegistryImpl) owner.getLifecycle()).state.compareTo(LifecycleStage.STARTED) >= 0) {
            Failures.stateErrorWith("performRestore cannot be called when owner is ", ((LifecycleRegistryImpl) owner.getLifecycle()).state);
            return;
        }
        // A restore works only once. A missing bundle or missing key still marks the registry
        // restored, with null state, and a second call fails with the error below.
        if (!registry.restored) {
            if (bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
                restoredState = BundleReader.requireBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle);
            } else {
                restoredState = null;
            }
            registry.restoredState = restoredState;
            registry.restored = true;
            return;
        }
        Failures.stateError("SavedStateRegistry was already restored.");
    }

    @Override
    public final RawTypeRef asRawType(SimpleTypeRef simpleTypeMarker) {
        return TypeUtils.asRawType(this, simpleTypeMarker);
    }

    public final void performSave(Bundle bundle) {
        StateRegistryImpl registry = (StateRegistryImpl) this.first;
        // State that was restored but not yet consumed goes in first, so a provider's fresh state
        // under the same key replaces it.
        Bundle state = Bundles.bundleOf();
        Bundle restored = registry.restoredState;
        if (restored != null) {
            state.putAll(restored);
        }
        // The provider map is read under the registry lock so it cannot change while it is being
        // iterated.
        synchronized (registry.lock) {
            Iterator it = registry.providers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String str = (String) entry.getKey();
                Bundle saved = ((StateProvider) entry.getValue()).saveState();
                str.getClass();
                state.putBundle(str, saved);
            }
        }
        // Nothing is written when there is no restored state and no providers, so the outer bundle
        // gets no empty entry.
        if (!state.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
        }
    }

    public final CctBackendFactory getBackendFactory(String name) {
        // On the first call second is null, and the map built from service metadata is stored
        // there, an empty map included, so later calls skip the package manager.
        if (this.second == null) {
            Context context = (Context) this.first;
            BaseBundle bundle;
            try {
                PackageManager pm = context.getPackageManager();
                if (pm == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    bundle = null;
                } else {
                    ComponentName component = new ComponentName(context, TransportBackendDiscovery.class);
                    // Without GET_META_DATA, metaData would not be filled in.
                    ServiceInfo si = pm.getServiceInfo(component, PackageManager.GET_META_DATA);
                    if (si != null) {
                        bundle = si.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        bundle = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException ex) {
                Log.w("BackendRegistry", "Application info not found.");
                bundle = null;
            }
            Map<String, String> backends;
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.emptyMap();
            } else {
                Map<String, String> rc = new HashMap();
                for (String k : bundle.keySet()) {
                    Object v = bundle.get(k);
                    // Only String values under keys that start with "backend:" count. Each
                    // comma-separated entry becomes a map key, and its value is the text after the
                    // 8-character prefix; the key "backend:x" with value "A, B" gives {"A": "x",
                    // "B": "x"}.
                    if (v instanceof String && k.startsWith("backend:")) {
                        // The limit of -1 keeps trailing empty pieces, and the isEmpty check drops
                        // them, so "A,,B," gives A and B.
                        for (String className : ((String) v).split(",", -1)) {
                            String cl = className.trim();
                            if (!cl.isEmpty()) {
                                rc.put(cl, k.substring(8));
                            }
                        }
                    }
                }
                backends = rc;
            }
            second = backends;
        }
        // The value mapped to name is loaded as a class and built through its no-argument
        // constructor; if there is no entry, the result is null.
        String s = (String) ((Map) second).get(name);
        if (s == null) {
            return null;
        }
        try {
            // Every caught reflection failure is logged and ends in null. A class that is not a
            // CctBackendFactory makes asSubclass throw ClassCastException, which is not among the
            // caught exceptions.
            return (CctBackendFactory) Class.forName(s)
                    .asSubclass(CctBackendFactory.class)
                    .getDeclaredConstructor()
                    .newInstance();
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + s + " is not found.", e);
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + s + ".", e);
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + s + ".", e);
        } catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", "Could not instantiate " + s, e);
        } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", "Could not instantiate " + s, e);
        }
        return null;
    }

    public final void disposeOnce(DisposableRef disposableRef) {
        disposableRef.getClass();
        // compareAndSet lets only the first caller, across threads, run the action; every later
        // call does nothing.
        if (((AtomicBoolean) second).compareAndSet(false, true)) {
            ((DisposeAction) this.first).invoke(disposableRef);
        }
    }

    @Override
    public final Set possibleConstructors(SimpleTypeRef simpleTypeMarker) {
        return TypeUtils.possibleConstructors(this, simpleTypeMarker);
    }

    @Override
    public final ResolvedType unwrap(TypeRef kotlinTypeMarker) {
        return TypeUtils.unwrap(kotlinTypeMarker);
    }

    public final InstallationEntry readPersistedInstallation() {
        JSONObject json;
        // The whole file is read into memory in 16384-byte chunks, and the JSON is parsed only
        // after end of file.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        try {
            try (FileInputStream fis = new FileInputStream(getDataFile())) {
                while (true) {
                    int read = fis.read(buffer, 0, 16384);
                    if (read < 0) {
                        // ByteArrayOutputStream.toString() decodes with the platform default
                        // charset, while writePersistedInstallation writes UTF-8.
                        json = new JSONObject(byteArrayOutputStream.toString());
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
            }
        } catch (IOException | JSONException e) {
            // A missing file or malformed JSON gives an empty object, so every field below takes
            // its default.
            json = new JSONObject();
        }
        // String fields default to null when absent, and the numeric fields default to 0.
        String fid = json.optString("Fid", null);
        int statusIndex = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        // The stored integer is an index into enumValues(5), the reverse of the ordinalOf that
        // writePersistedInstallation stores.
        int status = SupportUtils.enumValues(5)[statusIndex];
        if (status != 0) {
            String str = status == 0 ? " registrationStatus" : "";
            if (str.isEmpty()) {
                return new InstallationEntry(fid, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
            }
            Failures.stateError("Missing required properties:".concat(str));
            return null;
        }
        NullErrors.raise("Null registrationStatus");
        return null;
    }

    @Override
    public final ResolvedType argumentType(ArgumentRef argumentMarker) {
        return TypeUtils.argumentType(this, argumentMarker);
    }

    public final void registerService(Class cls) {
        try {
            cls.getClass();
            // first holds a WeakReference to the app context; once it has been cleared,
            // registration fails with the message at the end.
            Object ref = ((WeakReference) this.first).get();
            if (ref != null) {
                AppContextRef appContext = (AppContextRef) ref;
                ReactApplicationContext reactContext = appContext.host.getReactContext();
                if (reactContext != null) {
                    // Only the first entry of the public constructor array is used. It must take
                    // no arguments, one Context (given the React context) or one AppContextRef.
                    Constructor[] constructors = cls.getConstructors();
                    constructors.getClass();
                    Constructor con = (Constructor) ArrayUtils.first(constructors);
                    Class[] parameterTypes = con.getParameterTypes();
                    parameterTypes.getClass();
                    int length = parameterTypes.length;
                    List declaredTypes = null;
                    Service service;
                    if (length == 0) {
                        Object instance = con.newInstance();
                        instance.getClass();
                        service = (Service) instance;
                    } else {
                        if (parameterTypes.length != 1) {
                            Checks.fail(SupportUtils.concat("Service ", cls.getSimpleName(), " has an invalid constructor."));
                            return;
                        }
                        Class parameterType = (Class) ArrayUtils.first(parameterTypes);
                        if (TypeUtils.areEqual(parameterType, Context.class)) {
                            Object instance = con.newInstance(reactContext);
                            instance.getClass();
                            service = (Service) instance;
                        } else {
                            if (!TypeUtils.areEqual(parameterType, AppContextRef.class)) {
                                Checks.fail(SupportUtils.concat("Service ", cls.getSimpleName(), " has an invalid constructor."));
                                return;
                            }
                            Object instance = con.newInstance(appContext);
                            instance.getClass();
                            service = (Service) instance;
                        }
                    }
                    Class serviceClass = service.getClass();
                    // Each RegistersAs annotation names a class key, and the same service instance
                    // is stored under all of them.
                    Annotation[] annotations = serviceClass.getAnnotationsByType(RegistersAs.class);
                    annotations.getClass();
                    ArrayList arrayList = new ArrayList(annotations.length);
                    for (Annotation annotation : annotations) {
                        arrayList.add(((RegistersAs) annotation).clazz());
                    }
                    if (!arrayList.isEmpty()) {
                        declaredTypes = arrayList;
                    }
                    // Without annotations the service is registered under its own class.
                    for (Iterator iterator = (declaredTypes == null ? ListFactory.listOf(serviceClass) : declaredTypes).iterator(); iterator.hasNext();) {
                        Class type = (Class) iterator.next();
                        ((LinkedHashMap) this.second).put(type, service);
                    }
                    return;
                }
                Checks.fail("Required value was null.");
                return;
            }
            Checks.fail("Cannot register a service to an invalid app context.");
        } catch (Throwable th) {
            // Throwables, including checked exceptions from newInstance, are rethrown unchanged
            // through rethrow.
            throw rethrow(th);
        }
    }

    @Override
    public final void verifySimpleType(SimpleTypeRef simpleTypeMarker) {
        TypeUtils.verifySimpleType(simpleTypeMarker);
    }

    // Walks the qualified name chain upwards, collecting package and class segments.
    public final NameParts splitName(int i) {
        LinkedList packageParts = new LinkedList();
        LinkedList classParts = new LinkedList();
        boolean isLocal = false;
        QualifiedNameEntry record;
        // Each entry points to its parent through parentIndex, and -1 ends the chain. addFirst
        // puts the outermost segment first: entry 5 (CLASS "Inner") to 3 (CLASS "Outer") to 1
        // (PACKAGE "pkg") gives packages [pkg] and classes [Outer, Inner].
        for (int index = i; index != -1; index = record.parentIndex) {
            record = (QualifiedNameEntry) ((QualifiedNameTable) this.second).entries.get(index);
            // shortName indexes the string table in first; the entry itself comes from the
            // qualified-name table in second.
            String name = (String) ((StringTable) this.first).strings.get(record.shortName);
            NameKind nameKind = record.kind;
            nameKind.getClass();
            // CLASS is a class segment and PACKAGE a package segment. LOCAL is a class segment that
            // also marks the whole name as local.
            if (nameKind != NameKind.CLASS) {
                if (nameKind != NameKind.PACKAGE) {
                    if (nameKind != NameKind.LOCAL) {
                        Errors.unreachable();
                        return null;
                    }
                    classParts.addFirst(name);
                    isLocal = true;
                } else {
                    packageParts.addFirst(name);
                }
            } else {
                classParts.addFirst(name);
            }
        }
        return new NameParts(packageParts, classParts, isLocal);
    }

    @Override
    public final int parameterCount(ConstructorMarker typeConstructorMarker) {
        return TypeUtils.parameterCount(typeConstructorMarker);
    }

    @Override
    public final boolean hasBoundOn(ParameterRef parameter, ConstructorMarker constructorMarker) {
        return TypeUtils.hasBoundOn(parameter, constructorMarker);
    }

    @Override
    public final SimpleTypeImpl upperBoundIfFlexible(TypeRef kotlinTypeMarker) {
        kotlinTypeMarker.getClass();
        // A flexible type gives its upper bound; otherwise the type must have a simple form, and a
        // missing one throws NullPointerException at the getClass check.
        FlexibleTypeRef flexible = TypeUtils.asFlexibleType(kotlinTypeMarker);
        if (flexible != null) {
            SimpleTypeImpl bound = TypeUtils.upperBound(flexible);
            if (bound != null) {
                return bound;
            }
        }
        SimpleTypeImpl simple = TypeUtils.asSimpleType(kotlinTypeMarker);
        simple.getClass();
        return simple;
    }

    public final File getDataFile() {
        // Double-checked lazy initialization: the path is built once under the lock on this Slot,
        // and later calls return the cached File.
        if (this.first == null) {
            synchronized (this) {
                if (this.first == null) {
                    ((AppInstance) (this.second)).checkNotDeleted();
                    File filesDir = ((AppInstance) (this.second)).context.getFilesDir();
                    // The persistence key is part of the file name, so each app instance gets its
                    // own file in the files directory.
                    first = new File(filesDir, "PersistedInstallation." + ((AppInstance) (this.second)).getPersistenceKey() + ".json");
                }
            }
        }
        return (File) (this.first);
    }

    @Override
    public final SimpleTypeImpl withoutNullability(SimpleTypeRef simpleTypeMarker) {
        return TypeUtils.withNullability(simpleTypeMarker, false);
    }

    @Override
    public final SimpleTypeImpl withNullability(SimpleTypeRef simpleTypeMarker) {
        return TypeUtils.withNullability(simpleTypeMarker, true);
    }

    public final List listView() {
        // The view is created on first call and stored in second, so every call returns the same
        // instance backed by this Slot.
        if (this.second == null) {
            second = new SlotListView(this);
        }
        SlotListView view = (SlotListView) (this.second);
        view.getClass();
        return view;
    }

    @Override
    public final ResolvedType intersect(ArrayList arrayList) {
        // No types is an error and one type is returned unchanged; two or more are intersected
        // through their lower bounds.
        int size = arrayList.size();
        if (size != 0) {
            if (size != 1) {
                ArrayList lowerBounds = new ArrayList(CollectionSizes.sizeHint(arrayList));
                boolean hasError = false;
                boolean hasFlexible = false;
                for (ResolvedType type : (ArrayList<ResolvedType>) arrayList) {
                    // A single error type makes the result an error type that carries the whole
                    // list's text, and no intersection is built.
                    hasError = hasError || ErrorTypes.isError(type);
                    SimpleTypeImpl simple;
                    if (type instanceof SimpleTypeImpl) {
                        simple = (SimpleTypeImpl) type;
                    } else {
                        if (!(type instanceof FlexibleTypeRef)) {
                            Errors.unreachable();
                            return null;
                        }
                        simple = ((FlexibleTypeRef) type).lower;
                        hasFlexible = true;
                    }
                    lowerBounds.add(simple);
                }
                if (hasError) {
                    return ErrorTypeFactory.create(ErrorKind.INTERSECTION_OF_ERROR_TYPES, arrayList.toString());
                }
                IntersectionBuilder builder = IntersectionBuilder.INSTANCE;
                // With no flexible member, one intersection of lower bounds is enough. Otherwise
                // the result is flexible: the intersection of lower bounds and the intersection of
                // each member's upper bound, so [A, B..B?] becomes flexible(A&B, upper(A)&B?).
                if (!hasFlexible) {
                    return builder.intersect(lowerBounds);
                }
                ArrayList upperBounds = new ArrayList(CollectionSizes.sizeHint(arrayList));
                for (ResolvedType type : (ArrayList<ResolvedType>) arrayList) {
                    upperBounds.add(FlexibleTypes.upperBoundOf(type));
                }
                return FlexibleFactory.flexibleType(builder.intersect(lowerBounds), builder.intersect(upperBounds));
            }
            return (ResolvedType) ListUtils.single(arrayList);
        }
        Failures.stateError("Expected some types");
        return null;
    }

    @Override
    public final TypeAttributes attributesOf(TypeRef kotlinTypeMarker) {
        return TypeUtils.attributesOf(kotlinTypeMarker);
    }

    @Override
    public final String getQualifiedName(int i) {
        NameParts parts = splitName(i);
        List packageParts = parts.packageParts;
        // Class segments are joined with "." and package segments with "/": packages [a, b] and
        // classes [C, D] give "a/b/C.D", and no package gives just "C.D".
        String className = ListUtils.join(parts.classParts, ".", null, null, null, 62);
        if (packageParts.isEmpty()) {
            return className;
        }
        return ListUtils.join(packageParts, "/", null, null, null, 62) + "/" + className;
    }

    @Override
    public final SimpleTypeImpl flexibleUpperBound(FlexibleTypeRef simpleTypeMarker) {
        return TypeUtils.upperBound(simpleTypeMarker);
    }

    @Override
    public final boolean isLocalName(int i) {
        // splitName runs the whole chain walk just to read the local flag.
        return splitName(i).isLocal;
    }

    @Override
    public final boolean isSameType(SimpleTypeRef simpleTypeMarker, SimpleTypeRef other) {
        return TypeUtils.isSameType(simpleTypeMarker, other);
    }

    @Override
    public final int argumentCount(TypeRef kotlinTypeMarker) {
        return TypeUtils.argumentCount(kotlinTypeMarker);
    }

    /**
     * Synchronized with getResourceClasses. The event is added to the ordered list in first once,
     * and its mutable entry list in second is created if needed and returned for the caller to
     * fill.
     */
    public final synchronized List bucketFor(String event) {
        if (!((ArrayList) (this.first)).contains(event)) {
            ((ArrayList) (this.first)).add(event);
        }

        List entries = (List) ((HashMap) (this.second)).get(event);
        if (entries == null) {
            entries = new ArrayList();
            ((HashMap) (this.second)).put(event, entries);
        }
        return entries;
    }

    @Override
    public final boolean isCapturedTypeImpl(CapturedTypeRef capturedType) {
        return capturedType instanceof CapturedTypeImpl;
    }

    @Override
    public final ParameterRef parameterAt(ConstructorMarker typeConstructorMarker, int i) {
        return TypeUtils.parameterAt(typeConstructorMarker, i);
    }

    @Override
    public final boolean isStub(SimpleTypeRef simpleTypeMarker) {
        return TypeUtils.isStub(simpleTypeMarker);
    }

    /**
     * Walks events in the order they were first registered and collects each entry's resource
     * class when the entry accepts cls as data and the class is assignable to cls2.
     */
    public final synchronized ArrayList getResourceClasses(Class cls, Class cls2) {
        ArrayList classes = new ArrayList();
        Iterator it = ((ArrayList) (this.first)).iterator();
        while (it.hasNext()) {
            List entries = (List) ((HashMap) (this.second)).get(it.next());
            if (entries == null) {
                continue;
            }
            for (DecoderEntry entry : (List<DecoderEntry>) entries) {
                if (entry.dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.resourceClass)) {
                    // A resource class found under several events or entries is kept only once, at
                    // its first position.
                    if (!classes.contains(entry.resourceClass)) {
                        classes.add(entry.resourceClass);
                    }
                }
            }
        }
        return classes;
    }

    @Override
    public final int sizeOf(ArgumentListRef arguments) {
        arguments.getClass();
        // Only these two list forms have a size; any other form goes to Failures.reportUnknown,
        // and 0 is returned if that call returns.
        if (arguments instanceof SimpleTypeRef) {
            return TypeUtils.argumentCount((TypeRef) arguments);
        }
        if (arguments instanceof ArgumentList) {
            return ((ArgumentList) arguments).size();
        }
        StringBuilder builder = new StringBuilder("unknown type argument list type: ").append(arguments);
        Failures.reportUnknown(builder, ClassNames.INSTANCE.of(arguments.getClass()));
        return 0;
    }

    @Override
    public final boolean areEqualConstructors(ConstructorMarker left, ConstructorMarker right) {
        left.getClass();
        right.getClass();
        // Both sides must be ConstructorRef; otherwise Checks.fail is called.
        if (left instanceof ConstructorRef) {
            if (right instanceof ConstructorRef) {
                if (!TypeUtils.sameConstructor(left, right)) {
                    ConstructorRef leftRef = (ConstructorRef) left;
                    ConstructorRef rightRef = (ConstructorRef) right;
                    // first holds an optional substitution map and may be null; second holds the
                    // equality check used before the map.
                    Map substitution = (Map) this.first;
                    if (!((TypeEquality) this.second).areEqual(leftRef, rightRef)) {
                        if (substitution != null) {
                            ConstructorRef mappedLeft = (ConstructorRef) substitution.get(leftRef);
                            ConstructorRef mappedRight = (ConstructorRef) substitution.get(rightRef);
                            // A match either way counts: with the map {T to U}, comparing T with U
                            // and comparing U with T both give true.
                            if (mappedLeft != null && mappedLeft.equals(rightRef) || mappedRight != null && mappedRight.equals(leftRef)) {
                                return true;
                            }
                        }
                        return false;
                    }
                }
                return true;
            }
            Checks.fail("Failed requirement.");
            return false;
        }
        Checks.fail("Failed requirement.");
        return false;
    }

    @Override
    public final void inspectFlexible(TypeRef kotlinTypeMarker) {
        kotlinTypeMarker.getClass();
        TypeUtils.asFlexibleType(kotlinTypeMarker);
    }

    @Override
    public final boolean hasCapturedType(SimpleTypeRef simpleTypeMarker) {
        simpleTypeMarker.getClass();
        SimpleTypeImpl simple = TypeUtils.asSimpleType(simpleTypeMarker);
        return (simple != null ? TypeUtils.asCapturedType(this, originalIfNotNull(simple)) : null) != null;
    }

    @Override
    public final Object get() {
        // Each call builds a new object. Kind 4 makes a ClientService from the held context and
        // the lazily provided pool, and any other kind makes an EventPipeline with a new
        // AgentStore and reporter.
        switch (kind) {
            case 4: {
                Context context = ((ContextHolder) this.first).context;
                ObjectPool queue = (ObjectPool) ((LazyProvider) this.second).get();
                return new ClientService(context, queue);
            }
            default: {
                AgentStore agentStore = new AgentStore();
                EventReporter reporter = new EventReporter();
                SamplingConfig samplingConfig = (SamplingConfig) ((Provider) this.first).get();
                Provider sampler = (Provider) this.second;
                TimeSource timeSource = TimeSource.DEFAULT;
                return new EventPipeline(agentStore, reporter, timeSource, samplingConfig, sampler);
            }
        }
    }

    @Override
    public final String getString(int i) {
        String s = (String) ((StringTable) this.first).strings.get(i);
        // A null entry in the string table throws NullPointerException here instead of returning
        // null.
        s.getClass();
        return s;
    }

    @Override
    public final boolean isDenotable(ConstructorMarker typeConstructorMarker) {
        return TypeUtils.isDenotable(typeConstructorMarker);
    }

    @Override
    public final boolean isSpecialType(TypeRef kotlinTypeMarker) {
        kotlinTypeMarker.getClass();
        return kotlinTypeMarker instanceof SpecialTypeMarker;
    }

    @Override
    public final CaptureState captureStatusOf(CapturedTypeRef capturedType) {
        return TypeUtils.captureStatusOf(capturedType);
    }

    @Override
    public final void verifyType(SimpleTypeRef simpleTypeMarker) {
        TypeUtils.verifyType(simpleTypeMarker);
    }

    @Override
    public final void onLoadFailed(Exception exc) {
        SourceLoader loader = (SourceLoader) this.second;
        LoadRequest request = (LoadRequest) this.first;
        LoadRequest current = loader.loadingData;
        // The identity check drops callbacks from a request that is no longer the loader's current
        // one, so an old request cannot report a failure.
        if (current != null && current == request) {
            DecodeTask callback = loader.callback;
            OriginalKey originalKey = loader.originalKey;
            DataFetcherRef fetcher = request.fetcher;
            callback.onFetchFailed(originalKey, exc, fetcher, fetcher.getDataSource());
        }
    }

    @Override
    public final boolean isStarProjection(ArgumentRef argumentMarker) {
        return TypeUtils.isStarProjection(argumentMarker);
    }

    @Override
    public final VarianceRef parameterVariance(ParameterRef parameter) {
        parameter.getClass();
        VarianceKind variance = parameter.variance();
        variance.getClass();
        return VarianceMapping.toVarianceRef(variance);
    }

    @Override
    public final FlexibleTypeRef asFlexible(TypeRef kotlinTypeMarker) {
        return TypeUtils.asFlexibleType(kotlinTypeMarker);
    }

    @Override
    public final void onDataReady(Object obj) {
        SourceLoader loader = (SourceLoader) this.second;
        LoadRequest request = (LoadRequest) this.first;
        LoadRequest current = loader.loadingData;
        // The same current-request identity check as in onLoadFailed applies before data is used.
        if (current != null && current == request) {
            CachePolicy cachePolicy = loader.helper.cachePolicy;
            // Null data, or data the cache policy will not keep, goes straight to onFetchReady
            // below.
            if (obj != null && cachePolicy.isDataCacheable(request.fetcher.getDataSource())) {
                // Keep the data for caching and reschedule the task.
                loader.dataToCache = obj;
                DecodeTask task = loader.callback;
                // The task is re-queued on the unlimited executor when the runner is set to use
                // it, and on the source executor otherwise.
                task.runReason = 2;
                JobRunner runner = task.runner;
                (runner.useUnlimited ? runner.unlimitedExecutor : runner.sourceExecutor).execute(task);
                return;
            }
            DecodeTask task = loader.callback;
            DigestKey sourceKey = request.sourceKey;
            DataFetcherRef fetcher = request.fetcher;
            task.onFetchReady(sourceKey, obj, fetcher, fetcher.getDataSource(), loader.originalKey);
        }
    }

    public final String getSafeKey(DigestKey cacheKey) {
        String str;
        // Lookups and stores lock on the KeyCache itself; the digest work between them runs
        // without that lock.
        synchronized (this.first) {
            str = (String) ((KeyCache) (this.first)).get(cacheKey);
        }
        if (str == null) {
            // The digest holder comes from the pool in second and goes back in the finally block
            // even if hashing throws.
            DigestHolder holder = (DigestHolder) ((ObjectPool) (this.second)).acquire();
            try {
                cacheKey.updateDigest(holder.digest);
                byte[] digest = holder.digest.digest();
                char[] buffer = HexChars.BUFFER;
                // HexChars.BUFFER is shared, so filling it and copying it into the String happen
                // under its lock.
                synchronized (buffer) {
                    for (int i = 0; i < digest.length; i++) {
                        byte value = digest[i];
                        // Each byte becomes two characters, high nibble then low. The 0xff mask
                        // matters because bytes are signed: -1 gives index 15, not a negative
                        // index, and 0x3C gives DIGITS[3] then DIGITS[12].
                        buffer[i * 2] = HexChars.DIGITS[(value & 0xff) >>> 4];
                        buffer[(i * 2) + 1] = HexChars.DIGITS[value & 0xf];
                    }
                    str = new String(buffer);
                }
            } finally {
                ((ObjectPool) (this.second)).release(holder);
            }
        }
        synchronized (this.first) {
            ((KeyCache) this.first).put(cacheKey, str);
        }
        return str;
    }

    @Override
    public final ArgumentRef projectionOf(CapturedConstructorMarker constructor) {
        return TypeUtils.projectionOf(constructor);
    }

    @Override
    public final ConstructorRef constructorOfType(TypeRef kotlinTypeMarker) {
        kotlinTypeMarker.getClass();
        SimpleTypeImpl simple = TypeUtils.asSimpleType(kotlinTypeMarker);
        // A type with no simple form uses its flexible lower bound for the constructor.
        return TypeUtils.constructorOf(simple == null ? lowerBoundIfFlexible(kotlinTypeMarker) : simple);
    }

    @Override
    public final boolean isIntersection(ConstructorMarker typeConstructorMarker) {
        return TypeUtils.isIntersection(typeConstructorMarker);
    }

    @Override
    public final boolean isClassConstructor(ConstructorMarker typeConstructorMarker) {
        return TypeUtils.isClassType(typeConstructorMarker);
    }

    public final void add(String key, Object value) {
        ((ArrayList) (this.first)).add(key + "=" + value);
    }

    @Override
    public final SimpleTypeImpl baseType(SimpleTypeRef simpleTypeMarker) {
        return TypeUtils.baseTypeOf(simpleTypeMarker);
    }

    @Override
    public final void onFailure(HttpCall call, IOException iOException) {
        ((WebSocketImpl) (this.first)).failWebSocket(iOException, null);
    }

    @Override
    public final void onResponse(HttpCall call, HttpResponse response) {
        WebSocketStreams streams;
        Exchange exchange = response.exchange;
        try {
            ((WebSocketImpl) this.first).checkUpgradeSuccess(response, exchange);
            streams = exchange.newWebSocketStreams();
        } catch (IOException iException) {
            if (exchange != null) {
                exchange.bodyComplete(true, true, null);
            }
            ((WebSocketImpl) this.first).failWebSocket(iException, response);
            HttpUtils.closeQuietly(response);
            return;
        }
        HeaderList headers = response.headers;
        boolean unexpectedError = false;
        boolean deflate = false;
        boolean clientNoContextTakeover = false;
        Integer clientMaxWindowBits = null;
        boolean serverNoContextTakeover = false;
        Integer serverMaxWindowBits = null;
        // Every Sec-WebSocket-Extensions header is parsed, with the name matched
        // case-insensitively, and the settings from all of them are combined.
        for (int i = 0, size = headers.size(); i < size; i++) {
            if (!StringChecks.equalsIgnoreCase(headers.name(i), "Sec-WebSocket-Extensions")) {
                continue;
            }
            String value = headers.value(i);
            int pos = 0;
            while (pos < value.length()) {
                // commaIndex ends the current extension and semicolonIndex ends its name;
                // parameters sit between the two.
                int commaIndex = HttpUtils.delimiterIndex(value, ',', pos, 0, 4);
                int semicolonIndex = HttpUtils.delimiterOffset(value, ';', pos, commaIndex);
                int memberStart = HttpUtils.trimStart(pos, semicolonIndex, value);
                String member = value.substring(memberStart, HttpUtils.trimEnd(memberStart, semicolonIndex, value));
                pos = semicolonIndex + 1;
                // Only permessage-deflate is accepted; any other extension, or permessage-deflate
                // given twice, sets unexpectedError.
                if (member.equalsIgnoreCase("permessage-deflate")) {
                    if (deflate) {
                        unexpectedError = true;
                    }
                    while (pos < commaIndex) {
                        semicolonIndex = HttpUtils.delimiterOffset(value, ';', pos, commaIndex);
                        int equalsIndex = HttpUtils.delimiterOffset(value, '=', pos, semicolonIndex);
                        int nameStart = HttpUtils.trimStart(pos, equalsIndex, value);
                        String parameterName = value.substring(nameStart, HttpUtils.trimEnd(nameStart, equalsIndex, value));
                        String parameterValue;
                        if (equalsIndex < semicolonIndex) {
                            int valueStart = HttpUtils.trimStart(equalsIndex + 1, semicolonIndex, value);
                            String p = value.substring(valueStart, HttpUtils.trimEnd(valueStart, semicolonIndex, value));
                            // Double quotes around a value of two or more characters are removed,
                            // so "\"10\"" becomes 10.
                            parameterValue = (p.length() < 2 || !StringChecks.startsWith(p, "\"", false) || !StringChecks.endsWith(p, "\"", false)) ? p : p.substring(1, p.length() - 1);
                        } else {
                            parameterValue = null;
                        }
                        pos = semicolonIndex + 1;
                        // Each known parameter may appear once. The max_window_bits parameters
                        // need an integer value, the no_context_takeover flags must have no value,
                        // and any other parameter name sets unexpectedError.
                        if (parameterName.equalsIgnoreCase("client_max_window_bits")) {
                            if (clientMaxWindowBits != null) {
                                unexpectedError = true;
                            }
                            if (parameterValue != null) {
                                clientMaxWindowBits = StringChecks.toIntOrNull(parameterValue);
                            } else {
                                clientMaxWindowBits = null;
                            }
                            if (clientMaxWindowBits == null) {
                                unexpectedError = true;
                            }
                        } else if (parameterName.equalsIgnoreCase("client_no_context_takeover")) {
                            if (clientNoContextTakeover) {
                                unexpectedError = true;
                            }
                            if (parameterValue != null) {
                                unexpectedError = true;
                            }
                            clientNoContextTakeover = true;
                        } else if (parameterName.equalsIgnoreCase("server_max_window_bits")) {
                            if (serverMaxWindowBits != null) {
                                unexpectedError = true;
                            }
                            if (parameterValue != null) {
                                serverMaxWindowBits = StringChecks.toIntOrNull(parameterValue);
                            } else {
                                serverMaxWindowBits = null;
                            }
                            if (serverMaxWindowBits == null) {
                                unexpectedError = true;
                            }
                        } else if (parameterName.equalsIgnoreCase("server_no_context_takeover")) {
                            if (serverNoContextTakeover) {
                                unexpectedError = true;
                            }
                            if (parameterValue != null) {
                                unexpectedError = true;
                            }
                            serverNoContextTakeover = true;
                        } else {
                            unexpectedError = true;
                        }
                    }
                    deflate = true;
                } else {
                    unexpectedError = true;
                }
            }
        }
        ((WebSocketImpl) this.first).extensions = new ExtensionParams(deflate, clientMaxWindowBits, clientNoContextTakeover, serverMaxWindowBits, serverNoContextTakeover, unexpectedError);
        // Unsupported or malformed extension parameters close the connection.
        if (unexpectedError || clientMaxWindowBits != null
                || (serverMaxWindowBits != null && !(8 <= serverMaxWindowBits.intValue() && 15 >= serverMaxWindowBits.intValue()))) {
            synchronized (this.first) {
                ((WebSocketImpl) this.first).messageQueue.clear();
                ((WebSocketImpl) this.first).close(1010, "unexpected Sec-WebSocket-Extensions in response header");
            }
        }
        try {
            // Setup below still runs after that close; any exception in setup, the open callback
            // or the read loop fails the socket.
            String name = HttpUtils.USER_AGENT + " WebSocket " + ((WebSocketCallHolder) this.second).url.redact();
            ((WebSocketImpl) this.first).initReaderAndWriter(name, streams);
            ((WebSocketImpl) this.first).listener.onOpen(((WebSocketImpl) this.first), response);
            ((WebSocketImpl) this.first).loopReader();
        } catch (Exception e) {
            ((WebSocketImpl) this.first).failWebSocket(e, null);
        }
    }

    // Decodes the bytes, keeping up to three trailing bytes of an incomplete character for the next call.
    public final String decode(byte[] bytes, int length) {
        // second holds the bytes held back by the last call, or null.
        byte[] prefix = (byte[]) this.second;
        // Bytes held back by the previous call go in front of this chunk. length is the count of
        // valid bytes in bytes, and it grows by the prefix length.
        if (prefix != null) {
            byte[] newBytes = new byte[prefix.length + length];
            System.arraycopy(prefix, 0, newBytes, 0, prefix.length);
            System.arraycopy(bytes, 0, newBytes, prefix.length, length);
            bytes = newBytes;
            length += prefix.length;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, length);
        CharBuffer decoded = null;
        boolean success = false;
        int trimmed = 0;
        // Decoding tries the whole input and then up to three shorter tails. For "A" followed by
        // the first two bytes of a three-byte character, the full input and one trimmed byte fail,
        // and two trimmed bytes decode to "A" while two bytes are held back.
        while (!success && trimmed < 4) {
            try {
                decoded = ((CharsetDecoder) this.first).decode(buffer);
                success = true;
            } catch (CharacterCodingException e) {
                trimmed++;
                buffer = ByteBuffer.wrap(bytes, 0, length - trimmed);
            }
        }
        byte[] heldBack = null;
        if (success && trimmed > 0) {
            heldBack = new byte[trimmed];
            System.arraycopy(bytes, length - trimmed, heldBack, 0, trimmed);
        }
        // Reset on every call; when all four tries fail, nothing is held back and those bytes are
        // dropped.
        second = heldBack;

        if (!success) {
            Logs.warn("ReactNative", "failed to decode string from byte array");
            return "";
        }
        // Copies from the decoded buffer's backing array, from its start, for length() characters.
        return decoded != null ? new String(decoded.array(), 0, decoded.length()) : "";
    }

    @Override
    public final SimpleTypeImpl simpleTypeOf(TypeRef kotlinTypeMarker) {
        return TypeUtils.asSimpleType(kotlinTypeMarker);
    }

    @Override
    public final boolean isNotNullClassType(SimpleTypeRef simpleTypeMarker) {
        simpleTypeMarker.getClass();
        // A flexible type's constructor comes from its lower bound, through constructorOfType.
        return TypeUtils.isClassifier(constructorOfType(simpleTypeMarker)) && !TypeUtils.isNullableType(simpleTypeMarker);
    }

    @Override
    public final CapturedTypeRef capturedOf(SimpleTypeRef simpleTypeMarker) {
        simpleTypeMarker.getClass();
        // A definitely-not-null wrapper is removed first, so the captured form of the type it
        // wraps is found.
        return TypeUtils.asCapturedType(this, originalIfNotNull(simpleTypeMarker));
    }

    @Override
    public final boolean isIntersectionType(SimpleTypeRef simpleTypeMarker) {
        simpleTypeMarker.getClass();
        return TypeUtils.isIntersection(TypeUtils.constructorOf(simpleTypeMarker));
    }

    @Override
    public final boolean isFinalClass(ConstructorMarker typeConstructorMarker) {
        return TypeUtils.isFinalClass(typeConstructorMarker);
    }

    @Override
    public final boolean hasFlexibleNullability(ResolvedType kotlinTypeMarker) {
        kotlinTypeMarker.getClass();
        // True when the two bounds differ in marked nullability, as in String..String?; a plain
        // type passes itself as both bounds, so both sides match and the result is false.
        return TypeUtils.isMarkedNullable(lowerBoundIfFlexible(kotlinTypeMarker)) != TypeUtils.isMarkedNullable(upperBoundIfFlexible(kotlinTypeMarker));
    }

    @Override
    public final boolean isNotNullProjection(CapturedTypeRef capturedType) {
        return TypeUtils.isNotNullProjection(capturedType);
    }

    @Override
    public final ArgumentRef argumentOrNull(SimpleTypeRef simpleTypeMarker, int i) {
        simpleTypeMarker.getClass();
        // Negative or too-large indexes give null instead of reaching TypeUtils.argumentAt.
        if (i >= 0 && i < TypeUtils.argumentCount(simpleTypeMarker)) {
            return TypeUtils.argumentAt(simpleTypeMarker, i);
        }
        return null;
    }

    @Override
    public final boolean isClassifier(ConstructorMarker typeConstructorMarker) {
        return TypeUtils.isClassifier(typeConstructorMarker);
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 11:
                // Kind 11 prints the class name of second and then the "key=value" entries in
                // first, separated by commas.
                StringBuilder append = new StringBuilder(100).append(second.getClass().getSimpleName()).append('{');
                ArrayList values = (ArrayList) first;
                int size = values.size();
                for (int i = 0; i < size; i++) {
                    append.append(values.get(i)).append((i < (size - 1)) ? ", " : "");
                }
                return append.append('}').toString();
            case 15:
                // Kind 15 prints the nine weights and then the row itself; a null row prints "[ ]
                // null".
                WeightedRow self = (WeightedRow) first;
                String currentValues = "[ ";
                if (self != null) {
                    for (int i = 0; i < 9; i++) {
                        currentValues += self.weights[i] + " ";
                    }
                }
                currentValues += "] ";
                return currentValues + self;
            default:
                return super.toString();
        }
    }

    @Override
    public final SimpleTypeImpl lowerBound(FlexibleTypeRef simpleTypeMarker) {
        return TypeUtils.lowerBound(simpleTypeMarker);
    }

    public final void writePersistedInstallation(InstallationEntry installationResponse) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", installationResponse.fid);
            // Status is stored as an ordinal, which readPersistedInstallation turns back by index.
            json.put("Status", SupportUtils.ordinalOf(installationResponse.registrationStatus));
            json.put("AuthToken", installationResponse.authToken);
            json.put("RefreshToken", installationResponse.refreshToken);
            json.put("TokenCreationEpochInSecs", installationResponse.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", installationResponse.expiresInSecs);
            json.put("FisError", installationResponse.fisError);
            AppInstance app = (AppInstance) (this.second);
            app.checkNotDeleted();
            // The JSON goes to a temp file in the same directory, which is then renamed over the
            // data file. A reader therefore sees either the old file or the new one in full. Any
            // JSON or IO failure is dropped and nothing is persisted; a temp file whose write failed
            // is deleted.
            File f = File.createTempFile("PersistedInstallation", "tmp", app.context.getFilesDir());
            try (FileOutputStream fos = new FileOutputStream(f)) {
                fos.write(json.toString().getBytes("UTF-8"));
            } catch (IOException e) {
                f.delete();
                throw e;
            }

            // getDataFile also builds the target path lazily on first use.
            if (!f.renameTo(getDataFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException ignored) {
        }
    }

    @Override
    public final SimpleTypeImpl upperBound(FlexibleTypeRef simpleTypeMarker) {
        return TypeUtils.upperBound(simpleTypeMarker);
    }

    @Override
    public final ArgumentRef argumentIn(ArgumentListRef arguments, int i) {
        arguments.getClass();
        // A type stands for its own argument list; any other list form goes to
        // Failures.reportUnknown, and null is returned if that call returns.
        if (arguments instanceof SimpleTypeBase) {
            return TypeUtils.argumentAt((TypeRef) arguments, i);
        }
        if (arguments instanceof ArgumentList) {
            Object argument = ((ArgumentList) arguments).get(i);
            argument.getClass();
            return (ArgumentRef) argument;
        }
        StringBuilder builder = new StringBuilder("unknown type argument list type: ").append(arguments);
        Failures.reportUnknown(builder, ClassNames.INSTANCE.of(arguments.getClass()));
        return null;
    }

    @Override
    public final SimpleTypeImpl lowerBoundIfFlexible(TypeRef kotlinTypeMarker) {
        kotlinTypeMarker.getClass();
        // Works like upperBoundIfFlexible but with the lower bound; a type with no simple form
        // throws at the getClass check.
        FlexibleTypeRef flexible = TypeUtils.asFlexibleType(kotlinTypeMarker);
        if (flexible != null) {
            SimpleTypeImpl bound = TypeUtils.lowerBound(flexible);
            if (bound != null) {
                return bound;
            }
        }
        SimpleTypeImpl simple = TypeUtils.asSimpleType(kotlinTypeMarker);
        simple.getClass();
        return simple;
    }

    @Override
    public final boolean isTypeParameter(ConstructorMarker typeConstructorMarker) {
        return TypeUtils.isTypeParameter(typeConstructorMarker);
    }

    @Override
    public final ResolvedType capturedLowerType(CapturedTypeRef capturedType) {
        return TypeUtils.capturedLowerType(capturedType);
    }

    @Override
    public final ArgumentRef argumentAt(TypeRef kotlinTypeMarker, int i) {
        return TypeUtils.argumentAt(kotlinTypeMarker, i);
    }

    @Override
    public final Collection supertypes(ConstructorMarker typeConstructorMarker) {
        return TypeUtils.supertypes(typeConstructorMarker);
    }

    @Override
    public final boolean hasDifferentBounds(TypeRef kotlinTypeMarker) {
        kotlinTypeMarker.getClass();
        // True when the two bounds' constructors differ, as in a flexible type whose bounds are
        // different classes.
        return !TypeUtils.areEqual(TypeUtils.constructorOf(lowerBoundIfFlexible(kotlinTypeMarker)), TypeUtils.constructorOf(upperBoundIfFlexible(kotlinTypeMarker)));
    }

    @Override
    public final boolean isNothingConstructor(ConstructorMarker typeConstructorMarker) {
        return TypeUtils.isNothingConstructor(typeConstructorMarker);
    }

    public final void moveToBeforeCreate(ReactContext ctx) {
        StateLogger bridgelessState = (StateLogger) (this.first);
        if (ctx != null) {
            // RESUMED is paused and then destroyed, in that order, and BEFORE_RESUME is only
            // destroyed. Any other state, or a null context, only resets the stored state.
            switch ((LifecycleState) second) {
                case BEFORE_RESUME:
                    bridgelessState.log("ReactContext.onHostDestroy()", null);
                    ctx.onHostDestroy();
                    break;
                case RESUMED:
                    bridgelessState.log("ReactContext.onHostPause()", null);
                    ctx.onHostPause();
                    bridgelessState.log("ReactContext.onHostDestroy()", null);
                    ctx.onHostDestroy();
                    break;
            }
        }
        second = LifecycleState.BEFORE_CREATE;
    }

    /**
     * The boolean only tells this overload apart from the others and is not stored.
     */
    public Slot(Object secondValue, Object firstValue, int kind, boolean ignored) {
        this.kind = kind;
        this.second = secondValue;
        this.first = firstValue;
    }

    /**
     * Leaves first null.
     */
    public Slot(Object secondValue, boolean ignored, int kind) {
        this.kind = kind;
        this.second = secondValue;
    }

    /**
     * Kind 28 keeps param and records the thread that builds the Slot. Any other kind keeps param
     * in second and an empty list in first, the list that add() fills.
     */
    public Slot(int kind, Object param) {
        this.kind = kind;
        switch (kind) {
            case 28:
                first = param;
                second = Thread.currentThread();
                break;
            default:
                second = param;
                first = new ArrayList();
                break;
        }
    }

    /**
     * Kind 26, used by registerService: the context reference and an empty ordered service map.
     */
    public Slot(WeakReference reference) {
        kind = 26;
        first = reference;
        second = new LinkedHashMap();
    }

    /**
     * Kind 8, used by the name lookups: strings in first and qualified-name entries in second;
     * both must be non-null.
     */
    public Slot(StringTable first, QualifiedNameTable second) {
        kind = 8;
        first.getClass();
        second.getClass();
        this.first = first;
        this.second = second;
    }

    public Slot(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 13, used by areEqualConstructors: the substitution map may be null, but the equality
     * check must not be.
     */
    public Slot(HashMap first, TypeEquality second) {
        kind = 13;
        second.getClass();
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 18 starts at BEFORE_CREATE, the state moveToBeforeCreate returns to.
     */
    public Slot(StateLogger first) {
        kind = 18;
        this.first = first;
        second = LifecycleState.BEFORE_CREATE;
    }

    /**
     * Kind 25 keeps the registry in first for performRestore and performSave.
     */
    public Slot(StateRegistryImpl first) {
        kind = 25;
        this.first = first;
        second = new SavedStateProvider(first);
    }

    public Slot(BufferPool first, PoolStatsTracker second) {
        kind = 2;
        second.getClass();
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 16, used by decode: each Slot gets its own decoder, and second starts null so nothing
     * is held back.
     */
    public Slot(Charset charset) {
        kind = 16;
        first = charset.newDecoder();
    }

    public Slot(ObjectPool pool) {
        kind = 5;
        first = new PoolAdapter(pool);
        second = new CountLimit(3);
    }

    /**
     * Kind 0: the arch name and an unmodifiable view of its string list, as built by readArchInfo.
     */
    public Slot(String first, ArrayList second) {
        kind = 0;
        this.first = first;
        this.second = Collections.unmodifiableList(second);
    }

    public Slot(ExecutorService executor) {
        kind = 21;
        second = new StateHolder(0);
        first = executor;
    }

    /**
     * Kind 3: second starts null so the first getBackendFactory call loads the metadata.
     */
    public Slot(Context context) {
        kind = 3;
        second = null;
        this.first = context;
    }

    /**
     * Kind 10: second holds a memoized function from LockedStorage that calls back into this Slot.
     */
    public Slot(Map first) {
        kind = 10;
        this.first = first;
        second = new LockedStorage("Java nullability annotation states").memoize(new KindFunction(24, this));
    }

    /**
     * Kind 12: the flag starts false, so the first disposeOnce call runs the action.
     */
    public Slot(DisposeAction action) {
        kind = 12;
        first = action;
        second = new AtomicBoolean(false);
    }

    public Slot(Matcher first, CharSequence charSequence) {
        kind = 1;
        charSequence.getClass();
        this.first = first;
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, leaves unchanged. Its
     * RuntimeException return type lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
