// Stand-in for the data transport CCT backend factory: it is published only in a registry these
// machines don't reach. getBackendFactory only loads and makes it.
package com.google.android.datatransport.cct;

/**
 * Empty here; the real class implements BackendFactory and its create method.
 */
public class CctBackendFactory {
}
