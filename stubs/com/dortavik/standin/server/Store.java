/*
 * Part of the stand-in for the app's backend (see StandInServer): its data, kept in memory. Tables of JSON rows
 * (users, customers, groups, members, vehicles, devices, locations, ...), seeded from the data file
 * stubs/standin-seed.json; a handler reads, adds, changes and removes rows, so what one call stores the next returns.
 */
package com.dortavik.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> lastIds = new LinkedHashMap<>();

    /** A store holding the tables of a seed file: a JSON object of table name to array of rows. */
    public static Store load(File seed) throws IOException {
        Store store = new Store();
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : root.entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                store.insert(table.getKey(), row.getAsJsonObject());
            }
        }
        return store;
    }

    /** The rows of a table (a copy of the list; the rows themselves are the stored ones). */
    public synchronized List<JsonObject> all(String table) {
        return new ArrayList<>(rows(table));
    }

    /** The rows whose fields hold the given values, given as pairs: field, value, field, value, ... */
    public synchronized List<JsonObject> findAll(String table, String... fieldsAndValues) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            boolean matches = true;
            for (int i = 0; i + 1 < fieldsAndValues.length; i += 2) {
                String value = text(row, fieldsAndValues[i]);
                matches &= value != null && value.equals(fieldsAndValues[i + 1]);
            }
            if (matches) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row whose fields hold the given values, or null. */
    public synchronized JsonObject find(String table, String... fieldsAndValues) {
        List<JsonObject> found = findAll(table, fieldsAndValues);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The My Trakker customer with that cell number and PIN, or null. */
    public JsonObject customer(String cellNo, String pin) {
        return find("customers", "CellNo", cellNo, "Pin", pin);
    }

    /** Adds a row and gives it back. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        rows(table).add(row);
        return row;
    }

    /** Adds a row of text fields, given as pairs: field, value, field, value, ...; and gives it back. */
    public JsonObject insert(String table, String... fieldsAndValues) {
        JsonObject row = new JsonObject();
        for (int i = 0; i + 1 < fieldsAndValues.length; i += 2) {
            row.addProperty(fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        return insert(table, row);
    }

    /** Removes a row; true if it was there. */
    public synchronized boolean remove(String table, JsonObject row) {
        return rows(table).remove(row);
    }

    /** Removes the rows whose fields hold the given values, given as pairs: field, value, ... */
    public synchronized void removeAll(String table, String... fieldsAndValues) {
        for (JsonObject row : findAll(table, fieldsAndValues)) {
            remove(table, row);
        }
    }

    /**
     * A new id for a table: one above the highest number held in that field by any row so far, so that ids
     * from the seed are not given again.
     */
    public synchronized int nextId(String table, String field) {
        int last = lastIds.getOrDefault(table + "." + field, 0);
        for (JsonObject row : rows(table)) {
            String digits = text(row, field) == null ? "" : text(row, field).replaceAll("\\D", "");
            if (!digits.isEmpty()) {
                last = Math.max(last, Integer.parseInt(digits));
            }
        }
        lastIds.put(table + "." + field, last + 1);
        return last + 1;
    }

    /** The field of a row as text, or null when the row lacks it. */
    public static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A copy of a row without the given fields. */
    public static JsonObject copy(JsonObject row, String... leftOut) {
        JsonObject copy = row.deepCopy();
        for (String field : leftOut) {
            copy.remove(field);
        }
        return copy;
    }

    /** A JSON array of copies of the rows, without the given fields. */
    public static JsonArray array(List<JsonObject> rows, String... leftOut) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(copy(row, leftOut));
        }
        return array;
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(table, rows);
        }
        return rows;
    }
}
