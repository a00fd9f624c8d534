package org.melvanix.imarea;

import org.w3c.dom.Element;

/** Interface for listeners for AreaSelector. */
public interface AreaSelectorListener {
  
  /** Notify listener when area selection is completed. */
  public void areaReady( Element area ); 
};
