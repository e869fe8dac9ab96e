/*
 * Declares a store for a string token, a set of id strings and an enabled flag, with readiness,
 * per-id and count queries; its four key strings are decoded when the interface is initialized.
 */
package unnamed;

import java.util.Set;

public interface TokenStore {

   String keyToken = StringDecoder.decode(new byte[]{}, new byte[]{});
   String keyBlocked = StringDecoder.decode(new byte[]{}, new byte[]{});
   String keyEnabled = StringDecoder.decode(new byte[]{}, new byte[]{});
   String keyCount = StringDecoder.decode(new byte[]{}, new byte[]{});

   void setToken(String token);
   void setBlockedIds(Set<String> ids);
   void clear();
   boolean isAllowed(String id);
   boolean isReady();
   void setEnabled(boolean enabled);
   int countMatching(Set<String> ids);
   String getToken();
}
