/*
 * Sends the OS name, a fixed type code and the version to the "ValidateVersion" endpoint by POST.
 * The JSON reply goes through Utility.decryptJsonString before it is returned.
 */
package fendalia;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class ApiCalls {
    
    public static JSONObject ValidateVersion(String os, String version) throws IOException{
        
        HashMap<String,String> data = new HashMap<>();
        data.put("l_strOS", os);
        data.put("l_sttType", "5");
        data.put("l_strVersion", version);
        
        String response = NetworkHelper.getURLDataPOST("ValidateVersion", data);
        
       JSONObject obj = new JSONObject(response);
       return Utility.decryptJsonString(obj);
        
    }
    
}
