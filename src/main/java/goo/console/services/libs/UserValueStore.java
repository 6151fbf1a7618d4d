/*
 * Keeps per-user balances, counters and key pairs in two encrypted JSON strings on the
 * ApplicationUser, its player and data fields. Player values sit at
 * player[top][secondary][storeKey] as an array: element 0 is the value as text, then a GMT
 * timestamp, the tag and the delta. Balances and counters use the playerKey section with
 * balanceKey or pointStoreKey. Every write decrypts the whole string, changes one entry,
 * re-encrypts it, saves the user and posts a NewValueEvent, plus an UpdateEvent when isFirstInit
 * is set. The data field holds arrays of single-key objects that registerPair writes and getValue
 * and getValues read.
 */
package goo.console.services.libs;

import goo.console.events.NewValueEvent;
import goo.console.events.TopDownListener;
import goo.console.events.TopUpListener;
import goo.console.events.UpdateEvent;
import goo.console.services.models.ApplicationUser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserValueStore
{
    /**
     * Overwrites the balance with value. Delta is only recorded as element 3 and does not change
     * the stored amount.
     */
    public void setBalance(String storeKey, long value, boolean isFirstInit, String tag, long delta)
    {
        storeValueWithDelta(AppConstants.playerKey, AppConstants.balanceKey, storeKey, value + "", isFirstInit, tag, delta);
    }

    /**
     * A missing key or a read failure yields an empty string, which maps to 0. parseLong is not
     * guarded, so non-numeric stored text throws NumberFormatException to the caller.
     */
    public long getCount(String storeKey)
    {
        String availCount = getNestedValue(AppConstants.playerKey, AppConstants.pointStoreKey, storeKey);
        if(availCount != null && !availCount.isEmpty()) {
            return Long.parseLong(availCount);
        }
        else
        {
            return 0;
        }

    }

    /**
     * Same lookup as getCount but in the balanceKey section, so a balance and a counter with the
     * same storeKey are kept apart.
     */
    public long getBalance(String storeKey)
    {
        String balance = getNestedValue(AppConstants.playerKey, AppConstants.balanceKey, storeKey);
        if(balance != null && !balance.isEmpty()){
            return Long.parseLong(balance);
        }
        else
        {
            return 0;
        }
    }

    /**
     * Never lets the balance drop below zero. Example: balance 10 and value 4 store 6 with delta 4
     * and report (true, 6). Balance 5 and value 8 store nothing and report (false, 5), since
     * newCount + value gives back the unchanged balance.
     */
    public void topDown(String storeKey, long value, String tag, boolean isFirstInit, TopDownListener listener)
    {
        long newCount = getBalance(storeKey) - value;
        if(newCount >= 0)
        {
            setBalance(storeKey, newCount, isFirstInit, tag, value);
            if(listener != null)
            {
                listener.onTopDown(true, newCount);
            }
        }
        else
        {
            if(listener != null)
            {
                listener.onTopDown(false, newCount + value);
            }
        }
    }

    /**
     * Read then write. Count 3 plus value 2 stores 5, recorded with delta 0 through storeValue.
     */
    public void addCounter(String storeKey, long value, boolean isFirstInit, String tag)
    {
        long count = getCount(storeKey);
        storeCounter(storeKey, count + value, isFirstInit, tag);
    }

    public void storeCounter(String storeKey, long value, boolean isFirstInit, String tag)
    {
        // appendValue is called with storeKey before every counter write, including those from
        // addCounter and subtractCounter.
        GooConsoleBase.getInstance().appendValue("GCA73", storeKey);
        storeValue(AppConstants.playerKey, AppConstants.pointStoreKey, storeKey, value + "", isFirstInit, tag);
    }

    /**
     * Forwards to saveNestedEntry so that the public store methods share one write path.
     */
    private void storeEntry(String topStoreKey, String secondaryStoreKey, String storeKey, String value, String tag, long delta) throws JSONException
    {
        saveNestedEntry(topStoreKey, secondaryStoreKey, storeKey, value, tag, delta);
    }

    /**
     * Returns element 0 of the array under storeKey as text. When the section or key is absent or
     * parsing fails, it returns an empty string, and callers treat that as 0.
     */
    private String getNestedValue(String topStoreKey, String secondaryStoreKey, String storeKey)
    {
        String value = "";
        try {


            String dataStore = readPlayerSection(topStoreKey, secondaryStoreKey);

            if (dataStore != null && !dataStore.isEmpty()) {
                // readPlayerSection hands back the section already serialized, so it is parsed
                // again here.
                JSONObject storeJSON = new JSONObject(dataStore);
                if (storeJSON.has(storeKey)) {
                    JSONArray valueArray = storeJSON.getJSONArray(storeKey);
                    if (valueArray != null) {
                        value = valueArray.get(0).toString();
                    }
                }
            }
        }catch(JSONException ex){
            GooConsoleBase.getInstance().logException(ex, false);
        }
        return value;
    }

    /**
     * Section-independent form of topDown. A missing entry counts as 0, so any positive value
     * fails and reports (false, 0). For example, value 3 gives newValue -3, and -3 + 3 = 0 is
     * reported.
     */
    public void topDown(String topStoreKey, String secondaryStoreKey, String storeKey, long value, String tag, boolean isFirstInit, TopDownListener listener)
    {
        String current = getNestedValue(topStoreKey, secondaryStoreKey, storeKey);
        long count = current.isEmpty() ? 0 : Long.parseLong(current);
        long newValue = count - value;
        if(newValue >= 0)
        {
            storeValueWithDelta(topStoreKey, secondaryStoreKey, storeKey, newValue + "", isFirstInit, tag, value);
            if(listener != null)
            {
                listener.onTopDown(true, newValue);
            }
        }
        else
        {
            if(listener != null)
            {
                listener.onTopDown(false, newValue + value);
            }
        }
    }

    /**
     * Returns the secondary section as JSON text, or an empty string unless both topStoreKey and
     * secondaryStoreKey exist. JSON errors are logged and also yield an empty string.
     */
    private String readPlayerSection(String topStoreKey, String secondaryStoreKey)
    {
        String dataStore = "";
        try {
            // Falls back to ConsoleUtils.getCurrentUser when GooConsoleBase holds no user.
            // saveNestedEntry, registerPair, getValue and getValues use the same fallback.
            ApplicationUser applicationUser = GooConsoleBase.getInstance().getApplicationUser();
            if(applicationUser == null)
            {
                applicationUser = ConsoleUtils.getCurrentUser();
            }


            String player = GooConsoleBase.getInstance().decryptPrimary(applicationUser.getPlayer());
            if (player != null && !player.isEmpty()) {
                JSONObject playerJSON = new JSONObject(player);
                if (playerJSON.has(topStoreKey)) {
                    JSONObject topStoreKeyJSON = playerJSON.getJSONObject(topStoreKey);
                    if (topStoreKeyJSON != null && topStoreKeyJSON.has(secondaryStoreKey)) {
                        dataStore = topStoreKeyJSON.getJSONObject(secondaryStoreKey).toString();
                    }
                }
            }
        }catch(JSONException ex){
            GooConsoleBase.getInstance().logException(ex, false);
        }
        return dataStore;
    }

    /**
     * Has no upper limit and always reports success. Example: balance 7 and value 3 store 10 with
     * delta 3 and report (true, 10). The delta is the positive amount in both topUp and topDown,
     * so element 3 alone does not show the direction of a change.
     */
    public void topUp(String storeKey, long value, String tag, boolean isFirstInit, TopUpListener listener)
    {
        long newCount = getBalance(storeKey) + value;
        setBalance(storeKey, newCount, isFirstInit, tag, value);
        if(listener != null)
        {
            listener.onTopUp(true, newCount);
        }
    }

    public void topUp(String topStoreKey, String secondaryStoreKey, String storeKey, long value, String tag, boolean isFirstInit, TopUpListener listener)
    {
        String current = getNestedValue(topStoreKey, secondaryStoreKey, storeKey);
        // A missing entry starts from 0, so the first top-up of value 5 stores 5.
        long count = current.isEmpty() ? 0 : Long.parseLong(current);
        long newCount = count + value;
        storeValueWithDelta(topStoreKey, secondaryStoreKey, storeKey, newCount + "", isFirstInit, tag, value);
        if(listener != null)
        {
            listener.onTopUp(true, newCount);
        }
    }

    /**
     * Unlike topDown, there is no floor here: count 2 minus value 5 stores -3.
     */
    public void subtractCounter(String storeKey, long value, boolean isFirstInit, String tag)
    {
        long count = getCount(storeKey);
        storeCounter(storeKey, count - value, isFirstInit, tag);
    }

    /**
     * Writes value with delta 0. refreshUi runs after the try, so the UpdateEvent is posted even
     * when the write failed.
     */
    public void storeValue(String topStoreKey, String secondaryStoreKey, String storeKey, String value, boolean isFirstInit, String tag)
    {
        try {

            storeEntry(topStoreKey, secondaryStoreKey, storeKey, value, tag, 0);
        }catch(JSONException ex)
        {
            //dump the error
            GooConsoleBase.getInstance().logException(ex, false);
        }
        if(isFirstInit)
        {
            refreshUi();
        }

    }

    private void refreshUi()
    {
        GooConsoleBase.getInstance().postEvent(new UpdateEvent());
    }

    /**
     * Like storeValue, but records the given delta. Balance changes from setBalance and from the
     * nested topUp and topDown come through here.
     */
    public void storeValueWithDelta(String topStoreKey, String secondaryStoreKey, String storeKey, String value, boolean isFirstInit, String tag, long delta)
    {
        try {

            storeEntry(topStoreKey, secondaryStoreKey, storeKey, value, tag, delta);
        }catch(JSONException ex)
        {
            //dump the error
            GooConsoleBase.getInstance().logException(ex, false);
        }
        if(isFirstInit)
        {
            refreshUi();
        }
    }

    /**
     * Creates any missing player, top or secondary object, so the first write for a new user
     * succeeds. The array under storeKey is replaced, not appended to, so only the latest value,
     * timestamp, tag and delta are kept.
     */
    private void saveNestedEntry(String topStoreKey, String secondaryStoreKey, String storeKey, String value, String tag, long delta)
    {

        try {

            ApplicationUser applicationUser = GooConsoleBase.getInstance().getApplicationUser();
            if(applicationUser == null)
            {
                applicationUser = ConsoleUtils.getCurrentUser();
            }


            String player = GooConsoleBase.getInstance().decryptPrimary(applicationUser.getPlayer());

            //checks if player data not exists. Create new player data if not exists
            JSONObject playerJSON = null;
            if (player != null && !player.isEmpty()) {
                playerJSON = new JSONObject(player);
            } else {
                //playersStore does not exists yet. Lets create it
                playerJSON = new JSONObject();
            }

            //check if topStoreKey key exists in the playersStore
            JSONObject topStoreKeyJSON = null;
            if (playerJSON.has(topStoreKey)) {
                topStoreKeyJSON = playerJSON.getJSONObject(topStoreKey);
            } else {
                topStoreKeyJSON = new JSONObject();
            }

            //check if subStoreKey key exists in the local storeKey data
            JSONObject subStoreKeyJSON = null;
            if (topStoreKeyJSON.has(secondaryStoreKey)) {
                subStoreKeyJSON = topStoreKeyJSON.getJSONObject(secondaryStoreKey);
            } else {
                subStoreKeyJSON = new JSONObject();
            }

            //store the entry as an array under the storeKey
            //00 is value
            //01 is created_at
            //02 is tag
            //03 is delta

            JSONArray valueArray = new JSONArray();
            //add value
            valueArray.put(value);
            //add created_at
            valueArray.put(ConsoleUtils.getGmtTimestamp());
            //add tag
            valueArray.put(tag);
            //put the delta as well
            valueArray.put(delta);
            subStoreKeyJSON.put(storeKey, valueArray);

            //put the subStoreKey into the topStoreKey storeKey
            topStoreKeyJSON.put(secondaryStoreKey, subStoreKeyJSON);

            //put the topStoreKey into the playerJSON store
            playerJSON.put(topStoreKey, topStoreKeyJSON);


            // The whole player object is re-encrypted and saved on every single-entry write.
            applicationUser.setPlayer(GooConsoleBase.getInstance().encryptPrimary(playerJSON.toString()));
            applicationUser.save();

        }catch(JSONException ex)
        {
            //dump the error
            GooConsoleBase.getInstance().logException(ex, false);
        }

        // Posted outside the try, so listeners get a NewValueEvent even when the JSON update
        // failed.
        GooConsoleBase.getInstance().postEvent(new NewValueEvent());
    }

    // stores childKey -> assetKey in the array under key, replacing an existing childKey entry
    public void registerPair(String key, String childKey, String assetKey)
    {
        // Rebuilds the array instead of editing it in place. Example: [{a:1},{b:2}] with childKey
        // b and assetKey 3 gives [{a:1},{b:3}]. With childKey c it gives [{a:1},{b:2},{c:3}].
        try {
            ApplicationUser applicationUser = GooConsoleBase.getInstance().getApplicationUser();
            if(applicationUser == null)
            {
                applicationUser = ConsoleUtils.getCurrentUser();
            }
            String data = GooConsoleBase.getInstance().decryptPrimary(applicationUser.getData());

            //checks if data not exists. Create new data if not exists
            JSONObject dataJSON = null;
            if (data != null && !data.isEmpty()) {
                dataJSON = new JSONObject(data);
            } else {
                //data does not exists yet. Lets create it
                dataJSON = new JSONObject();
            }
            boolean appended = false;

            JSONArray dataKeyJSON = null;
            if(dataJSON.has(key)) {
                dataKeyJSON = dataJSON.getJSONArray(key);
            }
            else
            {
                dataKeyJSON = new JSONArray();
            }


            //create and direct replace previous key with new assetKey
            JSONArray newDataKeyJSON = new JSONArray();

            if(dataKeyJSON.length() > 0) {

                for (int i = 0; i < dataKeyJSON.length(); i++) {
                    JSONObject currentJSONObject = dataKeyJSON.getJSONObject(i);

                    //replace the entry that holds childKey
                    if (currentJSONObject.has(childKey)) {
                        // Each matching object is replaced by a new one that holds only childKey,
                        // so any other keys in that object are dropped.
                        JSONObject keyJSON = new JSONObject();
                        keyJSON.put(childKey, assetKey);
                        newDataKeyJSON.put(keyJSON);
                        appended = true;
                    }
                    else
                    {
                        newDataKeyJSON.put(currentJSONObject);
                    }
                }
            }
            // Appends only when no existing entry held childKey, which keeps new keys at the end
            // of the array.
            if(!appended) {
                JSONObject keyJSON = new JSONObject();
                keyJSON.put(childKey, assetKey);
                newDataKeyJSON.put(keyJSON);
            }
            dataJSON.put(key, newDataKeyJSON);


            applicationUser.setData(GooConsoleBase.getInstance().encryptPrimary(dataJSON.toString()));
            applicationUser.save();
        }catch(JSONException ex)
        {
            //dump the error
            GooConsoleBase.getInstance().logException(ex, false);
        }

    }

    /**
     * Scans every entry without stopping, so when several objects hold subStoreKey, the last one
     * wins. It returns an empty string when nothing matches or data is empty.
     */
    public String getValue(String topStoreKey, String subStoreKey)
    {
        String value = "";
        try {

            ApplicationUser applicationUser = GooConsoleBase.getInstance().getApplicationUser();
            if(applicationUser == null)
            {
                applicationUser = ConsoleUtils.getCurrentUser();
            }
            String data = GooConsoleBase.getInstance().decryptPrimary(applicationUser.getData());

            JSONObject dataJSON = null;
            if (data != null && !data.isEmpty()) {

                dataJSON = new JSONObject(data);
                if (dataJSON.has(topStoreKey)) {

                    JSONArray topKeyJSON = dataJSON.getJSONArray(topStoreKey);
                    if(topKeyJSON.length() > 0){
                        for (int i = 0; i < topKeyJSON.length(); i++) {
                            JSONObject subKeyJSON = topKeyJSON.getJSONObject(i);
                            if(subKeyJSON.has(subStoreKey))
                            {
                                value = subKeyJSON.getString(subStoreKey);


                            }
                        }
                    }
                }

            }
        }catch(JSONException ex)
        {
            //dump the error
            GooConsoleBase.getInstance().logException(ex, false);
        }
        return value;
    }

    /**
     * Flattens all objects in the array into one map, and a key seen twice keeps the later value.
     * On a JSON error, the map still returns what was collected before the error.
     */
    public Map<String, String> getValues(String topStoreKey)
    {
        Map<String, String> map = new HashMap<>();
        try{

            ApplicationUser applicationUser = GooConsoleBase.getInstance().getApplicationUser();
            if(applicationUser == null)
            {
                applicationUser = ConsoleUtils.getCurrentUser();
            }
            String data = GooConsoleBase.getInstance().decryptPrimary(applicationUser.getData());

            JSONObject dataJSON = null;
            if(data != null && !data.isEmpty()){

                dataJSON = new JSONObject(data);
                if(dataJSON.has(topStoreKey))
                {

                    JSONArray topKeyJSON = dataJSON.getJSONArray(topStoreKey);
                    if(topKeyJSON.length() > 0){
                        for (int i = 0; i < topKeyJSON.length(); i++) {
                            JSONObject subKeyJSON = topKeyJSON.getJSONObject(i);
                            Iterator<String> itr = subKeyJSON.keys();

                            while(itr.hasNext()){
                                String subKey = itr.next();

                                map.put(subKey, subKeyJSON.getString(subKey));
                            }
                        }
                    }
                }
            }
        }catch(JSONException ex)
        {
            //dump the error
            GooConsoleBase.getInstance().logException(ex, false);
        }
        return map;
    }

    /**
     * Replaces the player string with the encryption of "0", which removes every stored balance
     * and counter. The data field with registerPair entries is left untouched.
     */
    public void clear()
    {
        ApplicationUser applicationUser = GooConsoleBase.getInstance().getApplicationUser();
        // Unlike the other methods, there is no fallback to ConsoleUtils.getCurrentUser here, so
        // nothing is cleared when GooConsoleBase holds no user.
        if(applicationUser != null)
        {
            applicationUser.setPlayer(GooConsoleBase.getInstance().encryptPrimary("0"));
            applicationUser.save();
        }
    }
}
