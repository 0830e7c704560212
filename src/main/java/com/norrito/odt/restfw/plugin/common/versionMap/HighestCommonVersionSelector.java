package com.norrito.odt.restfw.plugin.common.versionMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Compares underscore separated numeric versions.
 * !!!!! Notice this class has a natural ordering that is inconsistent with equals !!!
 */
@SuppressWarnings("rawtypes")
public class HighestCommonVersionSelector implements Comparable<HighestCommonVersionSelector>
{
  /**
   * FIRST_CONSTANT is the radix passed to parseInt. SECOND_CONSTANT sizes the toString buffer at
   * two characters per number, which is only a capacity hint.
   */
  public static final int FIRST_CONSTANT = 10;
    public static final int SECOND_CONSTANT = 2;
  /**
   * Stays null with the no-arg constructor; compareTo and toString then throw
   * NullPointerException.
   */
  private int[] version;

  public HighestCommonVersionSelector()
  {
    super();
  }

  public HighestCommonVersionSelector(String versionString)
  {
    // Example: "1_2_10" gives {1, 2, 10}. A non-numeric or empty token throws
    // NumberFormatException.
    String[] tokens = versionString.split("\\_");
    version = new int[tokens.length];
    for (int i = 0; i < tokens.length; ++i)
    {
      version[i] = Integer.parseInt(tokens[i], FIRST_CONSTANT);
    }
  }
  
  /**
   * Returns null for an empty list and throws for a null list. The result is rebuilt from the
   * parsed numbers, so "01_2" comes back as "1_2".
   */
  public static String getHighestVersion(List<String> commonVersions)
  {
	List<HighestCommonVersionSelector> list = new ArrayList<HighestCommonVersionSelector>(commonVersions.size());
	String maxVersion = null;
	for(String versionString : commonVersions)
	{
		list.add(new HighestCommonVersionSelector(versionString));
	}
	  
	if (!list.isEmpty())
	{
		
		HighestCommonVersionSelector version = Collections.max(list);
		maxVersion = version.toString();
	}
	
	return maxVersion;
  }
 

  /**
   * The method returns ZERO if given another HighestCommonVersionSelector with same version length and numbers 
   * (in other words, the method doesn't guarantee equals method returns true).
   */
  public int compareTo(HighestCommonVersionSelector other)
  {
    // The comparison runs only over the shorter length so that it stays within both arrays.
    HighestCommonVersionSelector shorterOne = this.version.length < other.version.length ? this : other;

    // Compare each element...
    int difference = 0, min = shorterOne.version.length;
    for (int i = 0; i < min; ++i)
    {
      if (this.version[i] != other.version[i])
      {
        difference = this.version[i] - other.version[i];
        break;
      }
    }
    // difference is zero only if all elements in common are equal; then the longer version is the greater one.
    int result;
    if (0 != difference)
    {
      result = returnComparableContractValue(difference);
    }
    else
    {
      // With an equal common prefix the longer version is greater: "1_2" < "1_2_0".
      result = returnComparableContractValue(version.length - other.version.length);
    }
    return result;
  }

  /**
   * Delegates to the identity based equals of Object.
   */
  @Override
  @SuppressWarnings("PMD")
  public boolean equals(final Object o)
  {
    // With identity equality, two selectors holding the same numbers compare as 0 but are not
    // equal.
    return super.equals(o);
  }

  /**
   * Delegates to the identity based hashCode of Object.
   */
  @Override()
  @SuppressWarnings({ "PMD" })
  public int hashCode()
  {
    return super.hashCode();
  }

  /**
   * Returns the version numbers joined by underscores.
   */
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder(SECOND_CONSTANT * this.version.length);

    for (Integer x : this.version)
    {
      builder.append(x).append('_');
    }

    // Removes the trailing underscore, which requires at least one number.
    return builder.deleteCharAt(builder.length() - 1).toString();
  }

  private static int returnComparableContractValue(int value)
  {
    int result = 0;
    if (value < 0)
    {
      result = -1;
    }
    else if (value > 0)
    {
      result = 1;
    }

    return result;
  }

}
