// Stands in for the native navigator's history file reader. The file holds one record a line, as
// JSON; a type it does not know reads as a record with no type.
package com.mapbox.navigator;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;

public class HistoryReader {
    private static final Gson GSON = new Gson();
    private final BufferedReader reader;

    public HistoryReader(String path) {
        try {
            reader = new BufferedReader(new FileReader(path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The next record, or null at the end of the file. */
    public HistoryRecord next() {
        try {
            String line;
            do {
                line = reader.readLine();
                if (line == null) {
                    reader.close();
                    return null;
                }
            } while (line.isBlank());
            return GSON.fromJson(line, HistoryRecord.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
