/*
 * Fetches a goal or action-step PDF for a child as JSON, decodes its Base64 payload and writes it
 * into the public Downloads directory, returning the written File. Network, JSON and disk failures
 * are stored in the inherited exception field and give null. A wrong parameter count or a
 * non-numeric id throws out of doNetworkAction instead.
 */
package edu.evsanix.selfcare.tasks;

import android.os.Environment;
import android.util.Base64;

import edu.evsanix.selfcare.BaseActivity;
import edu.evsanix.selfcare.network.fetchers.MamaFetcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Deprecated
public class DownloadPdfTask extends NetworkTask<String, Void, File> {

    private MamaFetcher mamaFetcher;


    public DownloadPdfTask(MamaFetcher mamaFetcher) {
        super();
        this.mamaFetcher = mamaFetcher;
    }

    @Override
    protected File doNetworkAction(String... strings) throws Exception {
        // The parameters come in this order: item id, child id, document type, file title. Both
        // ids must parse as ints.
        if (strings.length != 4) {
            throw new Exception("Wrong number of params, should be 4");
        }

        String id = strings[0];
        String childId = strings[1];
        String documentType = strings[2];
        String title = strings[3];

        Call<JSONObject> call;

        // Any document type other than GET_ACTION_STEP_PDF, including an unknown one, falls
        // through to the goal PDF request.
        if (documentType.equals(BaseActivity.GET_ACTION_STEP_PDF)) {
            call = mamaFetcher.getActionStepPdf(Integer.valueOf(id), Integer.valueOf(childId));
        } else {
            call = mamaFetcher.getGoalPdf(Integer.valueOf(id), Integer.valueOf(childId));
        }

        try {
            Response<JSONObject> response = call.execute();
            // A status other than 200, even a successful one such as 204, skips writing and
            // reaches the final return null without setting exception.
            if (response.isSuccessful() && response.code() == 200) {
                JSONObject data = response.body();

                File pdf = null;
                OutputStream os = null;
                byte[] content = null;
                try {
                    // The PDF arrives as a Base64 string under this key. A JSON or write error is
                    // kept in exception, and no File is returned.
                    content = Base64.decode(data.getString("objectAsPDFByteArray"), Base64.DEFAULT);
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    // The title is used unchanged as the file name, so "Goals" becomes
                    // Downloads/Goals.pdf. FileOutputStream without append replaces any existing
                    // file of that name.
                    String filename = title + ".pdf";
                    pdf = new File(dir, filename);
                    os = new FileOutputStream(pdf);
                    os.write(content);
                    os.close();

                } catch (JSONException | IOException e) {
                    this.exception = e;
                    e.printStackTrace();
                    pdf = null;
                } finally {
                    // This closes the stream when decoding or writing stopped partway. After a
                    // normal write, the stream was already closed above.
                    if (os != null) os.close();
                }

                return pdf;
            }
        } catch (IOException e) {
            this.exception = e;
            e.printStackTrace();
        }
        return null;
    }
}
