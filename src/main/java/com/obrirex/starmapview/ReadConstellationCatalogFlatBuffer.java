/*
 * Loads the constellationlinesfb raw resource into memory, parses it as a
 * ConstellationListFlatBuffer and converts each point into a ConstellationPointJson held in a
 * cached list. getConstellations is the entry point. It is synchronized, so concurrent first calls
 * load only once, and it reloads only while the list is empty.
 */
package com.obrirex.starmapview;

import android.content.Context;
import android.util.Log;

import com.obrirex.issdetector.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Class for reading a flat buffer from file
 */

public class ReadConstellationCatalogFlatBuffer {

    Context context;
    ConstellationListJson constellationListJson;

    public ReadConstellationCatalogFlatBuffer(Context context) {
        this.context = context;
        constellationListJson = new ConstellationListJson();
    }

    private void readFlatBuffer(Context context){
        long t = System.currentTimeMillis();
        InputStream is = context.getResources().openRawResource(R.raw.constellationlinesfb);

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        int nRead;
        byte[] data = new byte[1024];
        try {
            // read returns -1 at end of stream, so the loop stops only then; a shorter read writes
            // just nRead bytes. An IOException is printed, and parsing goes on with the bytes
            // gathered so far.
            while ((nRead = is.read(data, 0, data.length)) >= 0) {
                buffer.write(data, 0, nRead);
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ByteBuffer bbuf = ByteBuffer.wrap(buffer.toByteArray());
        ConstellationListFlatBuffer constellationListFlatBuffer = new ConstellationListFlatBuffer();
        // Initialises the same object in place, so the returned reference is not needed.
        constellationListFlatBuffer.getRootAsConstellationList(bbuf, constellationListFlatBuffer);
        Log.d("STARLOAD","Load constellation DataBase in: " + String.valueOf(System.currentTimeMillis()-t) + "ms");

        for(int i = 0; i < constellationListFlatBuffer.constellationsLength(); i++) {
            try {
                // A point whose conversion throws IndexOutOfBoundsException is skipped, and the
                // rest still load.
                constellationListJson.add(new ConstellationPointJson(constellationListFlatBuffer.constellations(i)));
            } catch (IndexOutOfBoundsException e) {
            }
        }
        Log.d("STARLOAD",String.format("Load %d constellations in flatbuffer; read and parsed in %d ms",constellationListJson.size(),System.currentTimeMillis()-t));
    }
    public void setContext(Context context) {
        this.context = context;
    }


    public synchronized ArrayList<ConstellationPointJson> getConstellations() {
        if (constellationListJson.size() < 1 || constellationListJson == null) {
            readFlatBuffer(context);
        }
        return constellationListJson;
    }
}
