package syritec.orbit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * TwoLinesElementLoader loads several TwoLinesElement up from an InputStream.
 */
public class TwoLinesElementLoader {
    protected ArrayList elements;
    private InputStream inputStream;

    public TwoLinesElementLoader() {
    }

    /**
     * Returns all TwoLinesElement available from the input stream.
     *
     * @see #loadElements() for any errors that may occur during stream processing.
     */
    public Collection getElements() {
        // Elements load once on first call. On a read failure an empty list is returned and the
        // next call reads again.
        if (this.elements == null) {
            try {
                loadElements();
            } catch (IOException e) {
                e.printStackTrace();
                this.elements = null;
                return new ArrayList();
            }
        }
        return this.elements;
    }

    /**
     * Loads all elements from the input stream. You should not call this method directly in normal conditions, but use the getElements() method instead.
     *
     * @throws IOException if the input stream cannot be read
     */
    public void loadElements() throws IOException {
        // The reader is never closed here, so the caller keeps ownership of the stream.
        this.elements = new ArrayList();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.inputStream));
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            if (line.equals("") || line.startsWith("#")) {
                // skip empty lines and comment lines
            } else if (line.contains("-")) {
                // skip entries whose name contains a dash
                bufferedReader.readLine();
                bufferedReader.readLine();
            } else {
                // read data lines
                String dataLine1 = bufferedReader.readLine();
                // If the stream ends early, a null data line reaches the constructor and fails
                // there.
                String dataLine2 = bufferedReader.readLine();
                this.elements.add(new TwoLinesElement(line.trim(), dataLine1, dataLine2));
            }
        }
        // Sorting uses TwoLinesElement.compareTo, which compares by name.
        Collections.sort(this.elements);
    }

    /**
     * Sets up the elements input stream source.
     */
    public void setInputStream(InputStream stream) {
        this.inputStream = stream;
        // Clearing the list makes the next getElements call read the new stream.
        this.elements = null;
    }

    /**
     * Instantiates an elements loader from an input stream source.
     */
    public TwoLinesElementLoader(InputStream stream) {
        this();
        this.inputStream = stream;
    }
}
