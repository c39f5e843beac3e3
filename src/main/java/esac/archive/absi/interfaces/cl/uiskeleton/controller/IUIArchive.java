/*
 * Contract that a main window controller offers to other code, on top of the Observer role: access
 * to its frame, docking a view, and opening a view in a floating window.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JFrame;

import net.infonode.docking.FloatingWindow;
import net.infonode.docking.View;

/**
 * <p>Title: IUIArchive 
 * </p>
 *
 */

public interface IUIArchive extends Observer {

  public JFrame getAssociatedFrame();
  public void showView(View view); 
  
  public FloatingWindow createArchiveFloatingWindow(FloatingWindow floatingWindow, View view, Point location, Dimension dimension);

}
