package jp.maru.mrd.wall.mediation;

/**
 * One line of the mediation list: the provider's name, its weight, then its parameters, apart by
 * tabs.
 */
class WallEntry {
  private final String[] fields;

  WallEntry(String line) {
    fields = line.split("\t");
  }

  String getProviderName() {
    return fields[0];
  }

  /** Throws NumberFormatException when the line has no whole-number weight. */
  int getWeight() {
    return Integer.parseInt(fields[1].trim());
  }

  /** the parameter at the index, null when the line has none there */
  String getParam(int index) {
    return index + 2 < fields.length ? fields[index + 2] : null;
  }
}
